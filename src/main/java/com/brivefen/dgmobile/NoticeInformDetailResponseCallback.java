package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class NoticeInformDetailResponseCallback extends HttpResponseCallback {
    final NoticeInformDetailActivity activity;

    NoticeInformDetailResponseCallback(NoticeInformDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // super runs first. The detail text is wrapped in a JSONObject, so obj must not be null.
        activity.onDetailResult(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // A timeout only calls app.onRequestTimeout, so onDetailResult never runs.
        activity.app.dismissProgressDialog();
    }
}
