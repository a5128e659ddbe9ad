package com.brivefen.dgmobile;

import android.os.Handler;
import android.os.Message;

class TradeSearchPullHandler extends Handler {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchPullHandler(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message ends with resultList.onRefreshComplete(), after the base handling.
		this.activity.resultList.onRefreshComplete();
    }
}
