/*
 * Routes the trade list HTTP response back to its activity. A successful body is parsed into a
 * JSONObject for handleResult; a send timeout posts message 1 to refreshCompleteHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class TradeListResponseCallback extends HttpResponseCallback {
	final OnlineTradeListActivity activity;
	
	TradeListResponseCallback(OnlineTradeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context ctx, Object r) {
		super.onSuccess(ctx, r);
		// Invalid JSON throws here, before handleResult is reached.
		this.activity.handleResult(new JSONObject(r.toString()));
	}
	
	@Override
	public void onSendOverTime(Context context, Object error) {
		super.onSendOverTime(context, error);
		this.activity.refreshCompleteHandler.sendEmptyMessage(1);
	}

}
