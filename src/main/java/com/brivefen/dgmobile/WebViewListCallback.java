package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Routes coordinate lookup results and timeouts to WebViewActivity.
 */
class WebViewListCallback extends HttpResponseCallback {

	final WebViewActivity activity;
	
	WebViewListCallback(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		// Base handling runs first, then the text wrapped in a JSONObject goes to onCoordinateResult.
		activity.onCoordinateResult(new JSONObject(obj.toString()));
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
	}
}
