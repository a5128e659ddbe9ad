package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Hands a successful response to ApplyProjectActivity.onReceiptsLoaded as plain text. On timeout
 * it only closes the progress dialog and, unlike the sibling callbacks, resets no loaded flag.
 */
class ApplyProjectErrorCallback extends HttpResponseCallback {
	
	final ApplyProjectActivity activity;
	
	ApplyProjectErrorCallback(ApplyProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onReceiptsLoaded(obj.toString());
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
	}
}
