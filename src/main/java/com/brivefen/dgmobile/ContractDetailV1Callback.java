/*
 * Feeds the basic contract detail reply to the v1 activity as raw text. A timeout dismisses the
 * progress dialog and closes the screen, since no details can be shown.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

final class ContractDetailV1Callback extends HttpResponseCallback {
    final ContractDetailActivity_v1 activity;
    ContractDetailV1Callback(final ContractDetailActivity_v1 activity) {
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
        activity.finish();
    }
}
