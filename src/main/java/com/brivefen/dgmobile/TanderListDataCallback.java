/*
 * Passes a successful tender-list reply, parsed from its text into a JSONObject, to
 * handleListResponse. On a send timeout it posts message 1 to refreshHandler, the same message
 * TanderListRefreshListener sends when no pages remain.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class TanderListDataCallback extends HttpResponseCallback
{
	TanderListDataCallback(TanderListActivity tanderListActivity) {
		activity = tanderListActivity;
	}
	
	final TanderListActivity activity;

	@Override
	public void onSuccess(Context arg0, Object arg1) {
		super.onSuccess(arg0, arg1);
		this.activity.handleListResponse(new JSONObject(
				arg1.toString()));
	}

	@Override
	public void onSendOverTime(Context arg0, Object arg1) {
		super.onSendOverTime(arg0, arg1);
		this.activity.refreshHandler.sendEmptyMessage(1);
	}

}
