/*
 * Passes the raw response text to ApprovalIntperegActivity.onDetailLoaded. On timeout it closes
 * the progress dialog and also finishes the activity, so the screen closes instead of staying
 * without its data. No result is set before finishing.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApprovalIntperegFinishCallback extends HttpResponseCallback {
    final ApprovalIntperegActivity activity;

    ApprovalIntperegFinishCallback(ApprovalIntperegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        activity.onDetailLoaded(obj.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
        activity.finish();
    }
}
