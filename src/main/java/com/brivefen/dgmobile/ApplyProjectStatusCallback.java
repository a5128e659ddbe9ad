package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Passes a successful response to ApplyProjectActivity.onApplyLoaded as unparsed text. On timeout
 * it closes the progress dialog and sets applyLoaded back to false, so that flag no longer reads
 * as loaded.
 */
class ApplyProjectStatusCallback extends HttpResponseCallback {
	
	final ApplyProjectActivity activity;
	
	ApplyProjectStatusCallback(ApplyProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onApplyLoaded(obj.toString());
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.applyLoaded = false;
	}
}
