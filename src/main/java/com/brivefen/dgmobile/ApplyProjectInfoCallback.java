package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Passes a successful response to ApplyProjectActivity.onAttachmentsLoaded as text. On timeout it
 * closes the progress dialog and clears attachmentsLoaded, the flag
 * ApplyProjectSubmitClickListener checks, so its next click loads again instead of showing the
 * dialog.
 */
class ApplyProjectInfoCallback extends HttpResponseCallback {
	
	final ApplyProjectActivity activity;
	
	ApplyProjectInfoCallback(ApplyProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onAttachmentsLoaded(obj.toString());
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.attachmentsLoaded = false;
	}
}
