/*
 * Pull-to-refresh handler for the sent list, type 2. Pulling the header reloads page 1, and
 * pulling the footer asks for the next page.
 */
package com.brivefen.dgmobile;

import android.widget.Toast;

import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EmailListRefreshListener implements PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {
	
	private final EmailListActivity activity;
	
	EmailListRefreshListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// isShownHeader() and isShownFooter() are checked separately, so both branches can run.
		if (refreshView.isShownHeader()) {
			activity.requestEmailList(1, 2);
		}
		
		if (refreshView.isShownFooter()) {
			// When sendHasMore is true, no request is made. A no_more_data toast shows instead,
			// and message 2 goes to refreshHandler.
			if (activity.sendHasMore) {
				Toast.makeText(activity,
						activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
				activity.refreshHandler.sendEmptyMessage(2);
			} else {
				// With sendPage at 3, this requests page 4.
				activity.requestEmailList(activity.sendPage + 1, 2);
			}
		}
	}
}
