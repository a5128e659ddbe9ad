/*
 * Hands the raw response text to ApprovalBiddingActivity.onConfirmationLoaded after the superclass
 * success handling. On timeout it only closes the app's progress dialog, leaving the activity open
 * with no retry.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApprovalBiddingCallback extends HttpResponseCallback {
    final ApprovalBiddingActivity activity;

    ApprovalBiddingCallback(ApprovalBiddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        activity.onConfirmationLoaded(obj.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
    }
}
