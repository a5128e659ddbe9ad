/*
 * Hands the result of the trading data request to ApprovalTradingActivity.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApprovalTradingRequestCallback extends HttpResponseCallback {
    final ApprovalTradingActivity activity;

    ApprovalTradingRequestCallback(ApprovalTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object result) {
        super.onSuccess(context, result);
        // Unlike the callbacks that parse JSON, this one passes the raw result string straight to
        // bindTradingData.
        this.activity.bindTradingData(result.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        // A timeout only dismisses the shared progress dialog.
        this.activity.app.dismissProgressDialog();
    }
}
