/*
 * Implements IUiListener with empty error, completion and cancel handlers, so each result is
 * ignored; the stored activity is not used.
 */
package com.brivefen.dgmobile;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class WebViewEmptyAuthListener implements IUiListener {

	final WebViewActivity activity;
	
	WebViewEmptyAuthListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(UiError arg0) {
	}

	@Override
	public void onComplete(Object arg0) {
	}

	@Override
	public void onCancel() {
	}

}
