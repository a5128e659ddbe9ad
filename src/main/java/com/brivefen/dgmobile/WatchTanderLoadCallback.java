/*
 * Relays a list request's outcome to WatchTanderListActivity. A successful response is parsed as
 * JSON and passed to onListLoaded. On timeout the progress dialog is closed and empty message 1 is
 * sent to the activity's dataLoader handler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class WatchTanderLoadCallback extends HttpResponseCallback {

	final WatchTanderListActivity activity;

	WatchTanderLoadCallback(WatchTanderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		// Base handling runs first, then the text wrapped in a JSONObject goes to onListLoaded.
		activity.onListLoaded(new JSONObject(obj.toString()));
	}

	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.dataLoader.sendEmptyMessage(1);
	}
}
