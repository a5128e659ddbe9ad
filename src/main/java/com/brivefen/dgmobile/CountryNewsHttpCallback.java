package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Passes the country news response text to the activity. Timeouts go to the app-wide handler
 * instead, and end the list's refresh.
 */
class CountryNewsHttpCallback extends HttpResponseCallback {
	
	private final CountryNewsListActivity activity;
	
	CountryNewsHttpCallback(CountryNewsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		// obj is used as text, so a null result would throw here.
		activity.handleResponse(obj.toString());
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.newsLoader.sendEmptyMessage(1);
	}
}
