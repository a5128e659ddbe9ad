/*
 * Parses the email detail response as JSON and passes it to onDetailLoaded. A timeout instead
 * closes the app-wide progress dialog after the base handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class EmailDetailHttpCallback extends HttpResponseCallback {
	
	private final EmailDetailActivity activity;
	
	EmailDetailHttpCallback(EmailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onDetailLoaded(new JSONObject(obj.toString()));
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
	}
}
