/*
 * Forwards the share sheet's collect action to the activity's requestWatch method.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.share.sheet.ShareHelper;

class WebViewRefreshListener implements ShareHelper.ShareCallback {

	final WebViewActivity activity;
	
	WebViewRefreshListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCollect() {
		activity.requestWatch();
	}
	
}
