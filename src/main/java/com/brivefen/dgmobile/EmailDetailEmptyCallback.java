/*
 * Response callback for the detail screen that adds nothing beyond HttpResponseCallback's own
 * success and timeout handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class EmailDetailEmptyCallback extends HttpResponseCallback {
	
	private final EmailDetailActivity activity;
	
	EmailDetailEmptyCallback(EmailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		// The response body is not read here.
		super.onSuccess(context, obj);
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
	}
}
