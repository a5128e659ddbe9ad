/*
 * Routes the search HTTP response to the activity. A successful body is parsed into a JSONObject
 * for handleSearchResult; a send timeout posts message 1 to responseHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class TradeSearchResponseCallback extends HttpResponseCallback {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchResponseCallback(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context ctx, Object r) {
		super.onSuccess(ctx, r);
		// Invalid JSON throws here, before handleSearchResult runs.
		this.activity.handleSearchResult(new JSONObject(r.toString()));
	}
	
	@Override
	public void onSendOverTime(Context context, Object error) {
		super.onSendOverTime(context, error);
		this.activity.responseHandler.sendEmptyMessage(1);
	}
}
