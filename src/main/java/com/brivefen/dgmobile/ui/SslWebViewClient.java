package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the app's web pages: a page whose certificate fails the check is not loaded.
 */
public class SslWebViewClient extends WebViewClient {

	protected final Context context;

	public SslWebViewClient(Context context) {
		this.context = context;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}
}
