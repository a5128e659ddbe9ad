/*
 * Handles the server reply to a verification code request: a success body is parsed as a JSON
 * object and given to onVerifyCodeResponse, and a send timeout only dismisses the app's progress
 * dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ForgotPasswordSubmitCallback extends HttpResponseCallback {
    final ForgotPasswordActivity activity;

    ForgotPasswordSubmitCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        activity.onVerifyCodeResponse(new JSONObject(t.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        activity.app.dismissProgressDialog();
    }
}
