package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class OnlineGuideResponseCallback extends HttpResponseCallback {
    final OnlineGuideListActivity activity;

    OnlineGuideResponseCallback(OnlineGuideListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // super runs first. obj must be non-null, since its text is wrapped in a JSONObject.
        activity.onGuideLoaded(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // A timeout sends loader message 1; app.onRequestTimeout is not called.
        activity.loader.sendEmptyMessage(1);
    }
}
