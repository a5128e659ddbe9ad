/*
 * Hands the result of the first request to AssetsToolsActivity.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class AssetsToolsFirstRequestCallback extends HttpResponseCallback {
    final AssetsToolsActivity activity;

    AssetsToolsFirstRequestCallback(AssetsToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object result) {
        super.onSuccess(context, result);
        // The result's string form is parsed as a JSON object and passed to onUploadSuccess.
        this.activity.onUploadSuccess(new JSONObject(result.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        // A timeout runs only the superclass handler; no progress dialog is dismissed here.
        super.onSendOverTime(context, result);
    }
}
