/*
 * Handles a response for the release screen by parsing its text into a JSONObject. The object goes
 * to the activity's onVerificationCodeResult, whatever the class name suggests.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class RequireReleaseListCallback extends HttpResponseCallback {

    final RequireReleaseActivity activity;

    RequireReleaseListCallback(RequireReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        // The base handling runs first. A null response throws at toString.
        super.onSuccess(context, response);
        activity.onVerificationCodeResult(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        // On the send-over-time path the progress dialog is dismissed and the activity receives
        // nothing.
        activity.app.dismissProgressDialog();
    }
}
