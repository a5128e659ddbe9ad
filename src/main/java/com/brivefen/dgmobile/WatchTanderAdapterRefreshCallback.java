/*
 * Reacts to any CallbackHandler message by calling notifyDataSetChanged on the activity's adapter
 * so the list redraws from its current data; the message content is ignored.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class WatchTanderAdapterRefreshCallback implements CallbackHandler.MessageCallback {

	final WatchTanderListActivity activity;
	
	WatchTanderAdapterRefreshCallback(WatchTanderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMessage(Context context, Message msg) {
		activity.adapter.notifyDataSetChanged();
	}
	
}
