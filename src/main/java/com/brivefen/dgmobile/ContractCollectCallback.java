/*
 * Handles the contract collect list reply. A successful response becomes a JSONObject for
 * handleResponse; a timeout dismisses the progress dialog and sends message 1 to messageHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

final class ContractCollectCallback extends HttpResponseCallback {
    final ContractCollectListActivity activity;
    ContractCollectCallback(final ContractCollectListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(final Context ctx, final Object resObj) {
        super.onSuccess(ctx, resObj);
        // A null or non-JSON response throws here, so handleResponse never sees it.
        activity.handleResponse(new JSONObject(resObj.toString()));
    }
    @Override
    public void onSendOverTime(final Context ctx, final Object resObj) {
        super.onSendOverTime(ctx, resObj);
        activity.app.dismissProgressDialog();
        activity.messageHandler.sendEmptyMessage(1);
    }
}
