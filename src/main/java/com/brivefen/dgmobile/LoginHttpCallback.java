/*
 * Routes the login HTTP result back to LoginActivity. A successful response's string form is
 * parsed as a JSON object and handed to onLoginResponse. A timeout sends message -1 to
 * historyHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class LoginHttpCallback extends HttpResponseCallback {

	final LoginActivity activity;

	LoginHttpCallback(LoginActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(Context context, Object response) {
		super.onSuccess(context, response);
		activity.onLoginResponse(new JSONObject(response.toString()));
	}

	@Override
	public void onSendOverTime(Context context, Object response) {
		super.onSendOverTime(context, response);
		activity.historyHandler.sendEmptyMessage(-1);
	}
}
