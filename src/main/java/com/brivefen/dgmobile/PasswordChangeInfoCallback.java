/*
 * HTTP callback for the password update request. After the superclass handles a success, the
 * response text is parsed into a JSONObject and passed to onPasswordUpdated; on a send timeout the
 * progress dialog is dismissed once the superclass has run.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class PasswordChangeInfoCallback extends HttpResponseCallback {

    final PersonChangePassActivity activity;

    PasswordChangeInfoCallback(PersonChangePassActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        this.activity.onPasswordUpdated(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object bi) {
        super.onSendOverTime(context, bi);
        this.activity.app.dismissProgressDialog();
    }
}
