/*
 * Handles pull-to-refresh on the search results. The header reloads page 1. The footer requests
 * currentPage + 1; on the last page it shows a no-more-data toast and posts 1 to responseHandler
 * instead of requesting.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TradeSearchPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchPullRefreshListener(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if( refreshView.isShownHeader() ) {
			this.activity.requestSearch(1);
		}
		if( refreshView.isShownFooter() ) {
			if (this.activity.lastPage) {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), 0).show();
				this.activity.responseHandler.sendEmptyMessage(1);
			} else {				
				this.activity.requestSearch(this.activity.currentPage + 1);
			}
		}
	}
}
