package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.b;

class NoticeInformDetailResponseCallback extends HttpResponseCallback {
    final NoticeInformDetailActivity activity;

    NoticeInformDetailResponseCallback(NoticeInformDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // super runs first. The detail text is wrapped in b, so obj must not be null.
        activity.onDetailResult(new b(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // A timeout only calls app.onRequestTimeout, so onDetailResult never runs.
        activity.app.onRequestTimeout();
    }
}
