/*
 * Handles the project detail HTTP response. On success the body text is parsed into a JSONObject
 * and handed to onProjectLoaded; on a send timeout only the progress dialog is dismissed.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class TradeDetailLoadCallback extends HttpResponseCallback {
	final OnlineTradeDetailActivity activity;
	
	TradeDetailLoadCallback(OnlineTradeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context ctx, Object r) {
		super.onSuccess(ctx, r);
		// A body that is not valid JSON makes the constructor throw before onProjectLoaded runs.
		this.activity.onProjectLoaded(new JSONObject(r.toString()));
	}
	
	@Override
	public void onSendOverTime(Context context, Object error) {
		super.onSendOverTime(context, error);
		this.activity.app.dismissProgressDialog();
	}
}
