package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ApplyBatchCallback extends HttpResponseCallback {
    final ApplyBatchProjectActivity activity;

    ApplyBatchCallback(ApplyBatchProjectActivity applyBatchProjectActivity) {
        this.activity = applyBatchProjectActivity;
    }

    /**
     * Parses the response text into a JSONObject and passes it to onApplyLoaded.
     */
    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        this.activity.onApplyLoaded(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        // On timeout the loading indicator is dismissed and the tab is left unloaded, so its next tap asks again.
        super.onSendOverTime(context, obj);
        this.activity.app.dismissProgressDialog();
        this.activity.applyLoaded = false;
    }
}
