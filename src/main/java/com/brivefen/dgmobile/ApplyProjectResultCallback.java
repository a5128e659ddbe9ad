package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Passes a successful response to ApplyProjectActivity.onContractLoaded as plain text. On timeout
 * it closes the progress dialog and resets contractLoaded to false, so that flag no longer reads
 * as loaded.
 */
class ApplyProjectResultCallback extends HttpResponseCallback {
	
	final ApplyProjectActivity activity;
	
	ApplyProjectResultCallback(ApplyProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onContractLoaded(obj.toString());
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.contractLoaded = false;
	}
}
