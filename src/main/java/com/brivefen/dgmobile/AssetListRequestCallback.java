/*
 * Hands the result of the asset list request to AssetListActivity.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class AssetListRequestCallback extends HttpResponseCallback {
    final AssetListActivity activity;

    AssetListRequestCallback(AssetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object result) {
        super.onSuccess(context, result);
        // The raw result string goes to parseResponse after the superclass handler runs.
        this.activity.parseResponse(result.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        // On timeout, only the app's progress dialog is dismissed.
        this.activity.app.dismissProgressDialog();
    }
}
