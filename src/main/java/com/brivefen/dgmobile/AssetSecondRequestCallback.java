/*
 * Hands the result of the second asset request to AssetActivity.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class AssetSecondRequestCallback extends HttpResponseCallback {
    final AssetActivity activity;

    AssetSecondRequestCallback(AssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object result) {
        super.onSuccess(context, result);
        // After the superclass handler, the result's string form is parsed as a JSON object for
        // handleOtherResponse.
        this.activity.handleOtherResponse(new JSONObject(result.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        // On timeout, only the app's progress dialog is dismissed.
        this.activity.app.dismissProgressDialog();
    }
}
