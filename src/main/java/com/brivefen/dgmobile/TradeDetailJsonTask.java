/*
 * Wraps a JSON object so that the detail activity's onPriceUpdated runs with it on whichever
 * thread executes this Runnable.
 */
package com.brivefen.dgmobile;

import org.json.me.JSONObject;

class TradeDetailJsonTask implements Runnable {
	final OnlineTradeDetailActivity activity;
	final JSONObject json;
	
	TradeDetailJsonTask(OnlineTradeDetailActivity activity, JSONObject json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public void run() {
		this.activity.onPriceUpdated(this.json);
	}
}
