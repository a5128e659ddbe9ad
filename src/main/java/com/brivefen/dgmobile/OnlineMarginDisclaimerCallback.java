/*
 * Shows the second disclaimer once its request returns. On success the response body is rendered
 * as HTML in the activity's web view with disclaimer2Url as its base; on timeout the web view
 * loads that URL directly.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class OnlineMarginDisclaimerCallback extends HttpResponseCallback {
    final OnlineMarginDisclaimerClickListener clickListener;

    OnlineMarginDisclaimerCallback(OnlineMarginDisclaimerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        clickListener.activity.webView.loadDataWithBaseURL(OnlineMarginDisclaimerActivity.disclaimer2Url, obj.toString(), "text/html", "utf-8", null);
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        clickListener.activity.webView.loadUrl(OnlineMarginDisclaimerActivity.disclaimer2Url);
    }
}
