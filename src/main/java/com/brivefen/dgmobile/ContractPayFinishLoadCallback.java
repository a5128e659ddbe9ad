/*
 * Returns the finished pay list response to ContractPayFinishActivity through handleResponse. On a
 * send timeout it only dismisses the application's wait dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ContractPayFinishLoadCallback extends HttpResponseCallback {
    final ContractPayFinishActivity activity;

    ContractPayFinishLoadCallback(ContractPayFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        super.onSuccess(context, data);
        // The response text is wrapped in a JSONObject before it is handled.
        activity.handleResponse(new JSONObject(data.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        activity.app.dismissWaitDialog();
    }
}
