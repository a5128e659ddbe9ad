/*
 * Relays one HTTP request's outcome to ApplyBatchProjectActivity. A successful response is parsed
 * as JSON for onSubitemLoaded. On timeout the shared progress dialog is closed and the activity's
 * subitemLoaded flag is reset to false.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ApplyBatchProjectSubmitCallback extends HttpResponseCallback {

	final ApplyBatchProjectActivity activity;
	
	ApplyBatchProjectSubmitCallback(ApplyBatchProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		// Base handling runs first, then the text wrapped in a JSONObject goes to onSubitemLoaded.
		activity.onSubitemLoaded(new JSONObject(obj.toString()));
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.subitemLoaded = false;
	}
}
