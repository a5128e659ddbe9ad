/*
 * WebViewClient bound to the statistics web activity. Its page-finished hook has an empty body, so
 * a finished page triggers nothing here.
 */
package com.brivefen.dgmobile;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class StatisticsWebViewClient extends WebViewClient {

    final StatisticsWebActivity activity;

    StatisticsWebViewClient(StatisticsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

}
