/*
 * Plain stand-in for the Baidu navigation SDK's guidance screen (com.baidu.navisdk.adapter.BNRouteGuideManager):
 * no guidance can be given here. onCreate returns a plain view that lists the route planned by
 * BaiduNaviManager.launchNavigator, point by point; resetEndNodeInNavi replaces its end point;
 * onBackPressed ends the guidance and tells the listener.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {

	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

	public interface OnNavigationListener {

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);

		void onNaviGuideEnd();
	}

	List<BNRoutePlanNode> route = new ArrayList<BNRoutePlanNode>();

	private TextView view;

	private OnNavigationListener listener;

	private BNRouteGuideManager() {
	}

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		view = new TextView(activity);
		int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		showRoute();
		return view;
	}

	/** The plain view has no customised layer to show or hide. */
	public void showCustomizedLayer(boolean show) {
	}

	public void resetEndNodeInNavi(BNRoutePlanNode endNode) {
		if (route.isEmpty()) {
			route.add(endNode);
		} else {
			route.set(route.size() - 1, endNode);
		}
		showRoute();
	}

	public void onBackPressed() {
		if (listener != null) {
			listener.onNaviGuideEnd();
		}
	}

	public void onDestroy() {
		view = null;
		listener = null;
	}

	private void showRoute() {
		if (view == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (BNRoutePlanNode node : route) {
			if (text.length() > 0) {
				text.append("\n↓\n");
			}
			text.append(node.getName() == null ? "" : node.getName()).append(" (")
					.append(node.getLatitude()).append(", ").append(node.getLongitude()).append(')');
		}
		view.setText(text);
	}
}
