/*
 * Parses a successful trade record response into a JSONObject for showRecords. On a send timeout
 * it only dismisses the application's progress dialog, so no records are shown.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class TradeRecordResponseCallback extends HttpResponseCallback {
	final OnlineTradeRecordActivity activity;
	
	TradeRecordResponseCallback(OnlineTradeRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context ctx, Object r) {
		super.onSuccess(ctx, r);
		this.activity.showRecords(new JSONObject(r.toString()));
	}
	
	@Override
	public void onSendOverTime(Context context, Object error) {
		super.onSendOverTime(context, error);
		this.activity.app.dismissProgressDialog();
	}
}
