/*
 * Handles pull-to-refresh on the main scroll view. A header pull readjusts the navigation height.
 * A footer pull requests the next page of the like list when the role level is 6, and of the deal
 * list otherwise.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.brivefen.dgmobile.util.UserRoleUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表刷新监听器
 */
class MainRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ScrollView> {

	final MainActivity activity;

	MainRefreshListener(MainActivity act) {
		activity = act;
	}

	@Override
	public void onRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        if (refreshView.isShownHeader()) {
			activity.adjustNavHeight();
		}
        if (refreshView.isShownFooter()) {
			// If merchLayout is not visible or the role level is 4, no page is requested: message
			// 1 goes to mainHandler and the method returns.
			if (activity.merchLayout.getVisibility() != View.VISIBLE
					|| UserRoleUtils.getRoleLevel(activity.app.currentUser) == 4) {
				activity.mainHandler.sendEmptyMessage(1);
				return;
			}
            if (UserRoleUtils.getRoleLevel(activity.app.currentUser) == 6) {
				if (activity.hasMoreLike) {
					Toast.makeText(activity,
							activity.getString(R.string.no_more_data),
							Toast.LENGTH_SHORT).show();
					activity.mainHandler.sendEmptyMessage(1);
				} else {
					// With an empty tenderAdapter, page 1 is requested; otherwise likePage + 1, so
					// likePage 2 requests page 3.
					if (activity.tenderAdapter.getCount() < 1) {
						activity.requestLikeList(1);
					} else {
						activity.requestLikeList(activity.likePage + 1);
					}
				}
			} else {
				if (activity.hasMoreTender) {
					Toast.makeText(activity,
							activity.getString(R.string.no_more_data),
							Toast.LENGTH_SHORT).show();
					activity.mainHandler.sendEmptyMessage(1);
				} else {
					if (activity.tenderAdapter.getCount() < 1) {
						activity.requestDealList(1);
					} else {
						activity.requestDealList(activity.tenderPage + 1);
					}
				}
			}
		}
	}
};
