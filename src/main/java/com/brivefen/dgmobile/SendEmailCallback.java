/*
 * Handles the server reply to sending an email: a success body is parsed as a JSON object and
 * passed to onSubmitResult, and a send timeout only dismisses the app's progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class SendEmailCallback extends HttpResponseCallback {
    final EmailWriteActivity activity;

    SendEmailCallback(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        activity.onSubmitResult(new JSONObject(t.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        activity.app.dismissProgressDialog();
    }
}
