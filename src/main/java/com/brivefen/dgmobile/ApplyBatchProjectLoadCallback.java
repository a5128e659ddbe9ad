/*
 * Relays one HTTP request's outcome to ApplyBatchProjectActivity. A successful response reaches
 * onTradingLoaded as a parsed JSON object. On timeout the shared progress dialog is closed and the
 * activity's tradingLoaded flag is set back to false.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ApplyBatchProjectLoadCallback extends HttpResponseCallback {

	final ApplyBatchProjectActivity activity;

	ApplyBatchProjectLoadCallback(ApplyBatchProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		// Base handling runs first; the response text is then wrapped in a JSONObject.
		activity.onTradingLoaded(new JSONObject(obj.toString()));
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.tradingLoaded = false;
	}
}
