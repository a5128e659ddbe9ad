/*
 * HTTP callback whose success path parses the response into a JSONObject and hands it to
 * onRoleListResponse after the superclass runs. Its timeout path toasts a register failure and
 * closes the wait dialog, as RegisterJsonCallback and RegisterSubmitCallback do.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.util.Toaster;

import org.json.me.JSONObject;

class RegisterFailCallback extends HttpResponseCallback {

    final RegisterActivity activity;

    RegisterFailCallback(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        this.activity.onRoleListResponse(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object bi) {
        // On timeout, the register-failure toast is shown and the applying dialog (waitDialog) closed.
        super.onSendOverTime(context, bi);
        Toaster.showToastRes(this.activity, R.string.tips_register_failure);
        this.activity.app.dismissWaitDialog();
    }
}
