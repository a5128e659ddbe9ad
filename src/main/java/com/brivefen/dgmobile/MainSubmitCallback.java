/*
 * HTTP callback for the login submission. On success it parses the response into a JSONObject and
 * calls handleLoginResponse directly on the callback's thread instead of a pool. On timeout it
 * sends message -1 to activityHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class MainSubmitCallback extends HttpResponseCallback {

    final MainActivity activity;

    MainSubmitCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        activity.handleLoginResponse(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        activity.activityHandler.sendEmptyMessage(-1);
    }
}
