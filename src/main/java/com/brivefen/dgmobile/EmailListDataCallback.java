/*
 * Parses the email list response as JSON for onEmailListLoaded. On timeout it closes the app-wide
 * progress dialog after the base class's handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class EmailListDataCallback extends HttpResponseCallback {
	
	private final EmailListActivity activity;
	
	EmailListDataCallback(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onEmailListLoaded(new JSONObject(obj.toString()));
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
	}
}
