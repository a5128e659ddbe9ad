package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.b;

/**
 * Routes subitem results and timeouts to ApplyBatchProjectActivity.
 */
class ApplyBatchProjectSubmitCallback extends HttpResponseCallback {

	final ApplyBatchProjectActivity activity;
	
	ApplyBatchProjectSubmitCallback(ApplyBatchProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		// Base handling runs first, then the text wrapped in b goes to onSubitemLoaded.
		activity.onSubitemLoaded(new b(obj.toString()));
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.onRequestTimeout();
	}
}
