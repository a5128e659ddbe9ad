/*
 * Forwards each message this Handler receives to a MessageCallback with the stored Context; the
 * implicit Handler() constructor binds it to the creating thread's Looper, and callback must not
 * be null.
 */
package com.brivefen.dgmobile.messaging;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class CallbackHandler extends Handler {
	private Context context;
	private MessageCallback callback;
	
	public CallbackHandler(Context context, MessageCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		
		callback.onMessage(context, message);
	}
	
	public interface MessageCallback {
		void onMessage(Context context, Message message);
	}
}
