package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class MyBidUserInfoResponseCallback extends HttpResponseCallback {
    final MyBidUserInfoActivity activity;

    MyBidUserInfoResponseCallback(MyBidUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        // super runs first. The response text is wrapped in a JSONObject, so obj must not be null.
        super.onSuccess(context, obj);
        activity.onBidUserInfoResult(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // A timeout goes only to app.onRequestTimeout; nothing reaches the activity.
        activity.app.dismissProgressDialog();
    }
}
