/*
 * Delivers the response text, unparsed, to ApprovalContractDetailActivity.applyProjectResult once
 * the superclass success handling has run. On timeout it closes the app's progress dialog and
 * leaves the detail screen open rather than finishing it.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApprovalContractProjectCallback extends HttpResponseCallback {
    final ApprovalContractDetailActivity activity;

    ApprovalContractProjectCallback(ApprovalContractDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        activity.applyProjectResult(obj.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
    }
}
