package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Routes skip-link results and timeouts to WebViewActivity.
 */
class WebViewDetailCallback extends HttpResponseCallback {

	final WebViewActivity activity;
	
	WebViewDetailCallback(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		// Base handling runs first, then the text wrapped in a JSONObject goes to onSkipLinksResult.
		activity.onSkipLinksResult(new JSONObject(obj.toString()));
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
	}
}
