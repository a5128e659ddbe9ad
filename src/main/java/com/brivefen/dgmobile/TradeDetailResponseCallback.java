/*
 * Parses a successful response body into a JSONObject for showStartNotice on the trade detail
 * activity. On a send timeout it only dismisses the application's progress dialog, so no notice is
 * shown.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class TradeDetailResponseCallback extends HttpResponseCallback {
	final OnlineTradeDetailActivity activity;
	
	TradeDetailResponseCallback(OnlineTradeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object r) {
		super.onSuccess(context, r);
		this.activity.showStartNotice(new JSONObject(r.toString()));
	}
	
	@Override
	public void onSendOverTime(Context context, Object error) {
		super.onSendOverTime(context, error);
		this.activity.app.dismissProgressDialog();
	}
}
