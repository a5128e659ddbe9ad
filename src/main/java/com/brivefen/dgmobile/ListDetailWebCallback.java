/*
 * Fills the ListDetailActivity WebView. A successful reply is shown as HTML, and on timeout the
 * WebView loads pageUrl directly.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ListDetailWebCallback extends HttpResponseCallback {
    final ListDetailActivity activity;

    ListDetailWebCallback(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        super.onSuccess(context, data);
        // Using pageUrl as the base URL lets relative links in the returned HTML resolve against
        // that page.
        activity.webView.loadDataWithBaseURL(activity.pageUrl, data.toString(), "text/html", "utf-8", null);
    }


    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        activity.webView.loadUrl(activity.pageUrl);
    }
}
