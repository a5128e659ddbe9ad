/*
 * Opens ListSearchFirstNewActivity from the trade list, passing the search title, type 999 and the
 * activity's current filters. It waits for a result under request code 1009, which the list
 * activity must match.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class TradeListSearchClickListener implements View.OnClickListener {
	final OnlineTradeListActivity activity;
	
	TradeListSearchClickListener(OnlineTradeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent listSearchIntent = new Intent();
		listSearchIntent.setClass(this.activity, ListSearchFirstNewActivity.class);
		listSearchIntent.putExtra("TitleString", activity.getString(R.string.onlinetrade_title_search));
		listSearchIntent.putExtra("type", 999);
		listSearchIntent.putExtra("fromListItem", this.activity.filters);
		activity.startActivityForResult(listSearchIntent, 1009);
	}
}
