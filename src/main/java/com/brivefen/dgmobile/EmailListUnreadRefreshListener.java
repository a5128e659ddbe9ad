/*
 * Pull-to-refresh handler for the received list, type 1. Pulling the header reloads page 1, and
 * pulling the footer asks for the next page.
 */
package com.brivefen.dgmobile;

import android.widget.Toast;

import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EmailListUnreadRefreshListener implements PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {
	
	private final EmailListActivity activity;
	
	EmailListUnreadRefreshListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// isShownHeader() and isShownFooter() are checked separately, so both branches can run.
		if (refreshView.isShownHeader()) {
			activity.requestEmailList(1, 1);
		}
		
		if (refreshView.isShownFooter()) {
			// When receiveHasMore is true, no request is made. A no_more_data toast shows instead,
			// and message 1 goes to refreshHandler.
			if (activity.receiveHasMore) {
				Toast.makeText(activity,
						activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
				activity.refreshHandler.sendEmptyMessage(1);
			} else {
				// With receivePage at 2, this requests page 3.
				activity.requestEmailList(activity.receivePage + 1, 1);
			}
		}
	}
}
