/*
 * Message callback that redraws the notice list from its adapter. Every message gets the same
 * handling, whatever its what or data.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class NoticeAdapterRefreshHandler implements CallbackHandler.MessageCallback {
	
	private final CountryNoticeListActivity activity;
	
	NoticeAdapterRefreshHandler(CountryNoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMessage(Context context, Message msg) {
		activity.adapter.notifyDataSetChanged();
	}
}
