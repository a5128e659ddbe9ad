package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Hands a successful response to ApplyProjectActivity.onTradingLoaded as unparsed text. On timeout
 * it closes the progress dialog and sets tradingLoaded back to false, so that flag no longer reads
 * as loaded.
 */
class ApplyProjectNoticeCallback extends HttpResponseCallback {
	
	final ApplyProjectActivity activity;
	
	ApplyProjectNoticeCallback(ApplyProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onTradingLoaded(obj.toString());
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.tradingLoaded = false;
	}
}
