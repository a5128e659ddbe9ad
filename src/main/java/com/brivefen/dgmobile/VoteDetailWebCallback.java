/*
 * Fetch handler for the detail page's web content: on success it shows the response text in
 * contentWebView, and on timeout it loads url in the WebView directly.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * WebView 加载回调，失败时直接加载该地址
 */
class VoteDetailWebCallback extends HttpResponseCallback {

    final VoteDetailActivity activity;

    final String url;

    VoteDetailWebCallback(VoteDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(Context ctx, Object o) {
        super.onSuccess(ctx, o);
        // url is passed as the base URL, so relative links and resources in the HTML resolve
        // against it.
        activity.contentWebView.loadDataWithBaseURL(url, o.toString(), "text/html", "utf-8", null);
    }

    @Override
    public void onSendOverTime(Context ctx, Object o) {
        super.onSendOverTime(ctx, o);
        activity.contentWebView.loadUrl(url);
    }
}
