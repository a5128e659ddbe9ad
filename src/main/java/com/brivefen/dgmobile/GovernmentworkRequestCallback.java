package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Parses the list response into a JSONObject and hands it to GovernmentworkActivity.onListLoaded.
 */
class GovernmentworkRequestCallback extends HttpResponseCallback {
    final GovernmentworkActivity activity;

    GovernmentworkRequestCallback(GovernmentworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        super.onSuccess(context, data);
        JSONObject json = new JSONObject(data.toString());
        activity.onListLoaded(json);
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        // On timeout the loading indicator is hidden and the list's refresh ends; onListLoaded is not called.
        super.onSendOverTime(context, data);
        activity.app.dismissProgressDialog();
        activity.handler.sendEmptyMessage(1);
    }
}
