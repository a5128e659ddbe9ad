/*
 * Hands the v2 collect-content reply to the activity as raw text. On timeout it only dismisses the
 * progress dialog, leaving the screen open.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

final class ContractDetailV2LoadCallback extends HttpResponseCallback {
    final ContractDetailActivity_v2 activity;
    ContractDetailV2LoadCallback(final ContractDetailActivity_v2 activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(final Context ctx, final Object resObj) {
        super.onSuccess(ctx, resObj);
        activity.setCollectContent(resObj.toString());
    }
    @Override
    public void onSendOverTime(final Context ctx, final Object resObj) {
        super.onSendOverTime(ctx, resObj);
        activity.app.dismissProgressDialog();
    }
}
