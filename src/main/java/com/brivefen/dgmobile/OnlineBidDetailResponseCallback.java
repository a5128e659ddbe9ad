package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class OnlineBidDetailResponseCallback extends HttpResponseCallback {
    final OnlineBidActivity activity;

    OnlineBidDetailResponseCallback(OnlineBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
        // After notifying app, a timeout also calls onBidFailed with obj wrapped in a JSONObject, the same as
        // on success.
        activity.onBidFailed(new JSONObject(obj.toString()));
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // Success and timeout share onBidFailed, and obj must be non-null in both.
        activity.onBidFailed(new JSONObject(obj.toString()));
    }
}
