/*
 * Gives the raw response text to ApprovalLsOperationActivity.onApprovalDetailLoaded after the
 * superclass success step. A timeout only closes the progress dialog and leaves the activity open.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class LsOperationLoadCallback extends HttpResponseCallback {
    final ApprovalLsOperationActivity activity;

    LsOperationLoadCallback(ApprovalLsOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        activity.onApprovalDetailLoaded(obj.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
    }
}
