package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class MyContractListResponseCallback extends HttpResponseCallback {
    final MyContractListActivity activity;

    MyContractListResponseCallback(MyContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // super runs first. The text is wrapped in a JSONObject, so obj must not be null.
        activity.onContractListResult(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // A timeout is reported only through app.onRequestTimeout.
        activity.app.dismissProgressDialog();
    }
}
