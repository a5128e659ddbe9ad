package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class OnlineMarginListCallback extends HttpResponseCallback {
    final OnlineMarginActivity activity;

    OnlineMarginListCallback(OnlineMarginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // super runs first. obj must be non-null, since its text is wrapped in a JSONObject.
        activity.onPayAccountResult(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // A timeout only notifies app; onPayAccountResult is not called.
        activity.app.dismissProgressDialog();
    }
}
