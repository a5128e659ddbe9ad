package com.brivefen.dgmobile;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivefen.dgmobile.common.ThreadPools;

/**
 * WebViewClient of OnlineMarginDisclaimerActivity: once a disclaimer page has loaded, starts the
 * once-a-second ticks of its agree countdown, for the first page while it is active, for the
 * second while it is agreed.
 */
class PollingHost extends WebViewClient {
	final OnlineMarginDisclaimerActivity activity;

	PollingHost(OnlineMarginDisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.shown) {
			ThreadPools.getCachedPool().execute(new NotifyPollTicker(this));
		} else {
			ThreadPools.getCachedPool().execute(new FlagPollTicker(this));
		}
	}
}
