/*
 * Hands the result of the check request to ApprovalTradingActivity.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApprovalTradingThirdRequestCallback extends HttpResponseCallback {
    final ApprovalTradingActivity activity;

    ApprovalTradingThirdRequestCallback(ApprovalTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object result) {
        super.onSuccess(context, result);
        // The raw result text, not parsed JSON, goes to handleCheckResponse after the superclass
        // handler runs.
        this.activity.handleCheckResponse(result.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        // On timeout, only the app's progress dialog is dismissed.
        this.activity.app.dismissProgressDialog();
    }
}
