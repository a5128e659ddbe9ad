package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class OnlineMarginInfoCallback extends HttpResponseCallback {
    final OnlineMarginActivity activity;

    OnlineMarginInfoCallback(OnlineMarginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // super runs first. obj must be non-null, since its text is wrapped in a JSONObject.
        activity.onDepositQueried(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // A timeout only notifies app; onDepositQueried is not called.
        activity.app.dismissProgressDialog();
    }
}
