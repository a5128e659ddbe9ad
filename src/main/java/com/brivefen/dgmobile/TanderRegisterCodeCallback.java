/*
 * Passes a successful verify-code reply, parsed from its text into a JSONObject, to the
 * registration activity's onVerifyCodeResponse. On a send timeout it only dismisses the app's
 * progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class TanderRegisterCodeCallback extends HttpResponseCallback {

    final TanderRegisterActivity1 activity;

    TanderRegisterCodeCallback(TanderRegisterActivity1 tanderRegisterActivity1) {
        activity = tanderRegisterActivity1;
    }

    @Override
    public void onSuccess(Context paramContext, Object paramObject) {
        super.onSuccess(paramContext, paramObject);
        this.activity.onVerifyCodeResponse(new JSONObject(
                paramObject.toString()));
    }

    @Override
    public void onSendOverTime(Context paramContext, Object paramObject) {
        super.onSendOverTime(paramContext, paramObject);
        activity.app.dismissProgressDialog();
    }
}
