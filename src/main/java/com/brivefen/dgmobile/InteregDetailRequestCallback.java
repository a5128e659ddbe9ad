/*
 * Delivers the detail request's replies to InteregDetailActivity. A timeout only closes the app's
 * progress dialog, and onDetailLoaded is not called.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Parses the detail response into a JSONObject and passes it to InteregDetailActivity.onDetailLoaded.
 */
class InteregDetailRequestCallback extends HttpResponseCallback {
    final InteregDetailActivity activity;

    InteregDetailRequestCallback(InteregDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        // The base handler runs first. Then data, which must not be null because toString is
        // called on it, is parsed.
        super.onSuccess(context, data);
        JSONObject json = new JSONObject(data.toString());
        activity.onDetailLoaded(json);
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        activity.app.dismissProgressDialog();
    }
}
