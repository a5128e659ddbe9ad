package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class MyBidListResponseCallback extends HttpResponseCallback {
    final MyBidListActivity activity;

    MyBidListResponseCallback(MyBidListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // super runs first. The body text is wrapped in a JSONObject, so obj must not be null.
        activity.onBidListLoaded(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // A timeout only sends message 1 to uiHandler; app.onRequestTimeout is not called.
        activity.uiHandler.sendEmptyMessage(1);
    }
}
