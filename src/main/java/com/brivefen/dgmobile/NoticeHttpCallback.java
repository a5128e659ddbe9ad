/*
 * Passes the notice response text to the activity's handleResponse. On timeout it sends message 1
 * to noticeLoader after the base class's handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class NoticeHttpCallback extends HttpResponseCallback {
	
	private final CountryNoticeListActivity activity;
	
	NoticeHttpCallback(CountryNoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.handleResponse(obj.toString());
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.noticeLoader.sendEmptyMessage(1);
	}
}
