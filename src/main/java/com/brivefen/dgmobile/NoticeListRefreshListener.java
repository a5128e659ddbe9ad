/*
 * Pull-to-refresh handler for the notice list. The header reloads page 1, and the footer loads the
 * page after the current one.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoticeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	private final CountryNoticeListActivity activity;
	
	NoticeListRefreshListener(CountryNoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// isShownHeader() and isShownFooter() are checked separately, so both branches can run in one callback.
		if (refreshView.isShownHeader()) {
			activity.requestPage(1);
		}
		
		if (refreshView.isShownFooter()) {
			// A true hasMore skips the request, shows no_more_data and sends message 1 to
			// noticeLoader.
			if (activity.hasMore) {
				Toast.makeText(activity,
						activity.getString(R.string.no_more_data),
						Toast.LENGTH_SHORT).show();
				activity.noticeLoader.sendEmptyMessage(1);
			} else {
				// With page at 2, this requests page 3.
				activity.requestPage(activity.page + 1);
			}
		}
	}
}
