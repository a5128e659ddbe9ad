/*
 * Hands the result of the trading submit request to ApprovalTradingActivity.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ApprovalTradingFourthRequestCallback extends HttpResponseCallback {
    final ApprovalTradingActivity activity;

    ApprovalTradingFourthRequestCallback(ApprovalTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object result) {
        super.onSuccess(context, result);
        // After the superclass handler, the result text is parsed into a JSON object for
        // onSubmitResponse.
        this.activity.onSubmitResponse(new JSONObject(result.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        // A timeout only dismisses the app's progress dialog; onSubmitResponse is not called.
        this.activity.app.dismissProgressDialog();
    }
}
