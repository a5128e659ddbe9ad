/*
 * On success loads the response text as HTML into the activity's WebView, with activity.url as
 * base so relative links resolve against it. On timeout it falls back to loading activity.url
 * directly.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class WebViewHtmlCallback extends HttpResponseCallback {
	
	final WebViewActivity activity;
	
	WebViewHtmlCallback(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.webView.loadDataWithBaseURL(activity.url, obj.toString(), "text/html", "utf-8", null);
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.webView.loadUrl(activity.url);
	}
}
