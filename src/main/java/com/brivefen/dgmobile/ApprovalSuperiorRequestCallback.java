/*
 * Hands the result of the superior-approval list request to ApprovalSuperiorActivity.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ApprovalSuperiorRequestCallback extends HttpResponseCallback {
    final ApprovalSuperiorActivity activity;

    ApprovalSuperiorRequestCallback(ApprovalSuperiorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object result) {
        super.onSuccess(context, result);
        // The superclass handler runs first. The result's string form is then parsed as a JSON
        // object and passed to onListResponse.
        this.activity.onListResponse(new JSONObject(result.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        // On timeout, message 1 goes to the activity handler and no response is parsed.
        this.activity.handler.sendEmptyMessage(1);
    }
}
