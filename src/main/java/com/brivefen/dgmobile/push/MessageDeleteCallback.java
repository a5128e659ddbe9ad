/*
 * Receives the reply to the message-delete report. Both overrides only delegate to
 * HttpResponseCallback, so success and timeout are handled exactly as the base class handles them.
 */
package com.brivefen.dgmobile.push;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class MessageDeleteCallback extends HttpResponseCallback {

	final DgJPushReceiver receiver;

	MessageDeleteCallback(DgJPushReceiver receiver) {
		this.receiver=receiver;
	}

	@Override
	public void onSuccess(Context context, Object result) {
		super.onSuccess(context, result);
	}

	@Override
	public void onSendOverTime(Context context, Object e) {
		super.onSendOverTime(context, e);
	}
}
