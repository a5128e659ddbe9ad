/*
 * Holds one CountryNoticeListActivity and acts on its list view for each handler message. Both
 * context and msg are ignored.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * Calls onRefreshComplete() on the notice list view whatever message arrives.
 */
class NoticeRefreshHandler implements CallbackHandler.MessageCallback {
	
	private final CountryNoticeListActivity activity;
	
	NoticeRefreshHandler(CountryNoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMessage(Context context, Message msg) {
		activity.listView.onRefreshComplete();
	}
}
