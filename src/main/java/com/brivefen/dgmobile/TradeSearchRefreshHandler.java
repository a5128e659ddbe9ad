/*
 * Handler that tells the result adapter its data changed for any message, before the base Handler
 * handling; the message contents are ignored.
 */
package com.brivefen.dgmobile;

import android.os.Handler;
import android.os.Message;

class TradeSearchRefreshHandler extends Handler {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchRefreshHandler(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        this.activity.resultAdapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
