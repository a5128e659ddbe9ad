/*
 * Handles pull-to-refresh on the trade list. Pulling the header reloads page 1. Pulling the footer
 * requests the next page; on the last page it shows a no-more-data toast and posts -1 to
 * refreshCompleteHandler instead.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TradeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final OnlineTradeListActivity activity;
	
	TradeListRefreshListener(OnlineTradeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both values are read before any request; with page 3 loaded, the footer asks for page 4.
		int currentPage = this.activity.currentPage;
		boolean isLastPage = this.activity.isLastPage;
		if( refreshView.isShownHeader() ) {
			this.activity.requestList(1);
		}
		if( refreshView.isShownFooter() ) {
			if (isLastPage) {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), 0).show();
				this.activity.refreshCompleteHandler.sendEmptyMessage(-1);
			} else {
				this.activity.requestList(currentPage+1);
			}
		}
	}
}
