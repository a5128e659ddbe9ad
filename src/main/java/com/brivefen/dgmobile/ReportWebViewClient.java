/*
 * After each page load in ReportWebActivity's WebView, injects script that resets the page body
 * padding.
 */
package com.brivefen.dgmobile;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/* WebView视图客户端 */
class ReportWebViewClient extends WebViewClient {

    final ReportWebActivity activity;

    ReportWebViewClient(ReportWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // The trailing void 0 makes the javascript: URL evaluate to undefined, so the WebView
        // keeps the page instead of replacing it with the assigned string.
        activity.webView.loadUrl("javascript:document.body.style.padding=\"0%\"; void 0");

    }

}
