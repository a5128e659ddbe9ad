/*
 * Plain stand-in for the Baidu navigation SDK's engine (com.baidu.navisdk.adapter.BaiduNaviManager):
 * the navigation engine, its voice and its key service cannot be had here. init starts nothing and
 * checks no key, so it reports initStart and initSuccess and no key result. The route planner
 * answers the nodes it is given: two or more make the route, which BNRouteGuideManager then shows;
 * fewer fail the plan.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public interface NaviInitListener {

		void onAuthResult(int status, String message);

		void initSuccess();

		void initStart();

		void initFailed();
	}

	public interface RoutePlanListener {

		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	public interface TTSPlayStateListener {

		void playEnd();

		void playStart();
	}

	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/** The folder, the outside voice player and the voice listeners have no part in a plain stand-in. */
	public void init(Activity activity, String sdcardPath, String appFolderName, NaviInitListener listener,
			Object ttsPlayer, Handler ttsHandler, TTSPlayStateListener ttsListener) {
		listener.initStart();
		listener.initSuccess();
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean realGps,
			RoutePlanListener listener) {
		if (nodes == null || nodes.size() < 2) {
			listener.onRoutePlanFailed();
			return false;
		}
		BNRouteGuideManager.getInstance().route = new ArrayList<BNRoutePlanNode>(nodes);
		listener.onJumpToNavigator();
		return true;
	}
}
