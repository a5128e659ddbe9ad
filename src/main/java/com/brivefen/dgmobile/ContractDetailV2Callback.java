/*
 * Sends the v2 basic contract detail reply to the activity as raw text. On timeout the progress
 * dialog is dismissed and the screen stays open.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

final class ContractDetailV2Callback extends HttpResponseCallback {
    final ContractDetailActivity_v2 activity;
    ContractDetailV2Callback(final ContractDetailActivity_v2 activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(final Context ctx, final Object resObj) {
        super.onSuccess(ctx, resObj);
        activity.setBasicContent(resObj.toString());
    }
    @Override
    public void onSendOverTime(final Context ctx, final Object resObj) {
        super.onSendOverTime(ctx, resObj);
        activity.app.dismissProgressDialog();
    }
}
