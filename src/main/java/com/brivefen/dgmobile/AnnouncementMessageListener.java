package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class AnnouncementMessageListener implements CallbackHandler.MessageCallback {
	final AnnouncementActivity activity;
	
	AnnouncementMessageListener(AnnouncementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMessage(Context context, Message msg) {
		// Any message triggers listView.onRefreshComplete(); the context and message content are ignored.
		this.activity.listView.onRefreshComplete();
	}
}
