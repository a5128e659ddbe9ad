package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Routes watch request results and timeouts to WebViewActivity.
 */
class WebViewDataCallback extends HttpResponseCallback {

	final WebViewActivity activity;
	
	WebViewDataCallback(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		// Base handling runs first, then the text wrapped in a JSONObject goes to onWatchResult.
		activity.onWatchResult(new JSONObject(obj.toString()));
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
	}
}
