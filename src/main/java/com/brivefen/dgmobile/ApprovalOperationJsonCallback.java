/*
 * Handles the submit response of ApprovalOperationActivity_v1 by parsing it first, so
 * onSubmitResult works on fields rather than text. A timeout leaves the form on screen with only
 * the progress dialog closed.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Wraps the submit response in a JSONObject for onSubmitResult. On timeout it only notifies the app.
 */
class ApprovalOperationJsonCallback extends HttpResponseCallback {
    final ApprovalOperationActivity_v1 activity;

    ApprovalOperationJsonCallback(ApprovalOperationActivity_v1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object arg) {
        super.onSuccess(context, arg);
        String data = arg.toString();
        // A body that is not a JSON object throws here, so onSubmitResult only ever receives
        // parsed objects.
        JSONObject jsonObject = new JSONObject(data);
        activity.onSubmitResult(jsonObject);
    }

    @Override
    public void onSendOverTime(Context context, Object arg) {
        super.onSendOverTime(context, arg);
        activity.app.dismissProgressDialog();
    }
}
