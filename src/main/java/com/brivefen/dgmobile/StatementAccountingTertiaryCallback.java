/*
 * Handles the response to the undo-sum-up request. The reply text is parsed into a JSONObject and
 * passed to onUnMonthSumupResult.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class StatementAccountingTertiaryCallback extends HttpResponseCallback {

    final StatementAccountingActivity activity;

    StatementAccountingTertiaryCallback(StatementAccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        // The base handling runs first. A null response throws at toString.
        super.onSuccess(context, response);
        activity.onUnMonthSumupResult(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        // On the send-over-time path the progress dialog is dismissed and no result is forwarded.
        activity.app.dismissProgressDialog();
    }
}
