/*
 * Listens for IUiListener results. Only completion is acted on, by posting a WeChatToastTask with
 * the response to the activity's UI thread; errors and cancellation are ignored.
 */
package com.brivefen.dgmobile;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class WeChatLoginListener implements IUiListener {

	final WeChatTestActivity activity;
	
	WeChatLoginListener(WeChatTestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(UiError e) {
	}

	@Override
	public void onComplete(Object response) {
		activity.runOnUiThread(new WeChatToastTask(this, response));
	}

	@Override
	public void onCancel() {
	}
	
}
