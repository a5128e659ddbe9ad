/*
 * Hands the result of the confirm data request to ApprovalTradingActivity.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApprovalTradingSecondRequestCallback extends HttpResponseCallback {
    final ApprovalTradingActivity activity;

    ApprovalTradingSecondRequestCallback(ApprovalTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object result) {
        super.onSuccess(context, result);
        // The raw result text goes to bindConfirmData after the superclass handler runs.
        this.activity.bindConfirmData(result.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        // On timeout, only the progress dialog on activity.app is dismissed.
        this.activity.app.dismissProgressDialog();
    }
}
