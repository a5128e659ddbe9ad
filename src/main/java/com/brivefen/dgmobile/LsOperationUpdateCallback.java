/*
 * Gives the raw response text to ApprovalLsOperationActivity.onBigFundsLoaded once the superclass
 * success step has run. A timeout only closes the progress dialog, with no retry and no other
 * change to the screen.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class LsOperationUpdateCallback extends HttpResponseCallback {
    final ApprovalLsOperationActivity activity;

    LsOperationUpdateCallback(ApprovalLsOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        activity.onBigFundsLoaded(obj.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
    }
}
