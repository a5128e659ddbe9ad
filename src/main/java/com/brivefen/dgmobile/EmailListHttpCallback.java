/*
 * Leaves a successful response to HttpResponseCallback without reading it. On timeout it closes
 * the app-wide progress dialog after the base handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class EmailListHttpCallback extends HttpResponseCallback {
	
	private final EmailListActivity activity;
	
	EmailListHttpCallback(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
	}
}
