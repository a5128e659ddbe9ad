/*
 * HTTP callback for login requests whose response needs no action here: success and timeout both
 * defer to the base HttpResponseCallback handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class LoginEmptyHttpCallback extends HttpResponseCallback {

	final LoginActivity activity;

	LoginEmptyHttpCallback(LoginActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(Context context, Object response) {
		super.onSuccess(context, response);
	}

	@Override
	public void onSendOverTime(Context context, Object response) {
		super.onSendOverTime(context, response);
	}
}
