/*
 * Delivers the contract pay list response to ContractPayActivity as plain text, leaving the
 * parsing to handleResponse. A send timeout posts message 1 to dismissHandler instead.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ContractPayLoadCallback extends HttpResponseCallback {
    final ContractPayActivity activity;

    ContractPayLoadCallback(ContractPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        super.onSuccess(context, data);
        activity.handleResponse(data.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        activity.dismissHandler.sendEmptyMessage(1);
    }
}
