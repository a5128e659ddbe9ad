/*
 * Passes the raw response text to ApprovalOperationActivity_v1.parseDetail. A timeout closes the
 * progress dialog and finishes the activity without setting a result, so the launching list
 * receives the default canceled result.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApprovalOperationCallback extends HttpResponseCallback {
    final ApprovalOperationActivity_v1 activity;

    ApprovalOperationCallback(ApprovalOperationActivity_v1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object arg) {
        super.onSuccess(context, arg);
        String data = arg.toString();
        activity.parseDetail(data);
    }

    @Override
    public void onSendOverTime(Context context, Object arg) {
        super.onSendOverTime(context, arg);
        activity.app.dismissProgressDialog();
        activity.finish();
    }
}
