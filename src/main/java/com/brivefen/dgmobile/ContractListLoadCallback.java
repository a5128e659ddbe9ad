/*
 * Routes the contract list request's outcome back to ContractListActivity. A successful response
 * goes to handleResponse, and a send timeout posts message 1 to the activity's handler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ContractListLoadCallback extends HttpResponseCallback {
    final ContractListActivity activity;

    ContractListLoadCallback(ContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        // The base class handling runs first, before the activity sees the data.
        super.onSuccess(context, data);
        // The raw response text is wrapped in a JSONObject before it reaches the activity.
        activity.handleResponse(new JSONObject(data.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        activity.handler.sendEmptyMessage(1);
    }
}
