/*
 * Shows the first disclaimer page in the activity's WebView. A successful response body is
 * rendered as UTF-8 HTML; after a send timeout the WebView loads disclaimer1Url directly instead.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class OnlineMarginDisclaimerFirstPageCallback extends HttpResponseCallback {
	final OnlineMarginDisclaimerActivity activity;
	
	OnlineMarginDisclaimerFirstPageCallback(OnlineMarginDisclaimerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context ctx, Object r) {
		super.onSuccess(ctx, r);
		// With disclaimer1Url as the base URL, relative links and resources in the returned HTML
		// resolve against it.
		this.activity.webView.loadDataWithBaseURL(OnlineMarginDisclaimerActivity.disclaimer1Url, r.toString(), "text/html", "utf-8",null);
	}
	
	@Override
	public void onSendOverTime(Context context, Object error) {
		super.onSendOverTime(context, error);
		this.activity.webView.loadUrl(OnlineMarginDisclaimerActivity.disclaimer1Url);
	}
}
