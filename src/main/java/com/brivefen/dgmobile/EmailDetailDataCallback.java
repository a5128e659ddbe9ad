/*
 * Parses a successful response body as JSON and hands it to the detail activity's onDeleteResult.
 * On timeout it closes the app-wide progress dialog after the base handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class EmailDetailDataCallback extends HttpResponseCallback {
	
	private final EmailDetailActivity activity;
	
	EmailDetailDataCallback(EmailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onDeleteResult(new JSONObject(obj.toString()));
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
	}
}
