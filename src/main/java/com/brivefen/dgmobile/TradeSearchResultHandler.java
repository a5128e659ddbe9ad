/*
 * On any message, runs updateState over every current result item. If any call returns true, the
 * search is re-requested from page 1; otherwise the adapter is just refreshed.
 */
package com.brivefen.dgmobile;

import android.os.Handler;
import android.os.Message;

import com.brivefen.dgmobile.data.OnlineTradeInfo;

import java.util.List;

class TradeSearchResultHandler extends Handler {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchResultHandler(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		List<Object> items = this.activity.resultAdapter.getItems();
        boolean needRequest = false;
    	for (int i = 0; i < items.size(); i++) {
    		OnlineTradeInfo info = (OnlineTradeInfo) items.get(i);
    		// The loop does not stop at the first true, so updateState is applied to every item.
    		if (this.activity.updateState(info)) {
    			needRequest = true;
    		}
    	}    	
    	if (needRequest) {
    		this.activity.requestSearch(1);
    	} else {
    		this.activity.resultAdapter.notifyDataSetChanged();
    	}
        super.handleMessage(msg);
    }
}
