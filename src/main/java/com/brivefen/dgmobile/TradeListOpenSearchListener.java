package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that starts OnlineTradeSearchActivity from the trade list with an empty Intent,
 * passing no extras and expecting no result.
 */
class TradeListOpenSearchListener implements View.OnClickListener {
	final OnlineTradeListActivity activity;
	
	TradeListOpenSearchListener(OnlineTradeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, OnlineTradeSearchActivity.class);
		activity.startActivity(intent);
	}
}
