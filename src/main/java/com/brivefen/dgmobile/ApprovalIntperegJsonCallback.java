package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Wraps the response text in a JSONObject before calling onSubmitResponse. On timeout it only notifies the
 * app.
 */
class ApprovalIntperegJsonCallback extends HttpResponseCallback {
    final ApprovalIntperegActivity activity;

    ApprovalIntperegJsonCallback(ApprovalIntperegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        activity.onSubmitResponse(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
    }
}
