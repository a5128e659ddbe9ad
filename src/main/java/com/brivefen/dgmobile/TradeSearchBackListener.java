/*
 * Click handler that closes the search screen by calling finish() on the activity.
 */
package com.brivefen.dgmobile;

import android.view.View;

class TradeSearchBackListener implements View.OnClickListener {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchBackListener(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
