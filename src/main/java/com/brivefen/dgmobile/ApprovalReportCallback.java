/*
 * Hands the raw response text to ApprovalReportActivity.onDetailLoaded without parsing it. On
 * timeout only the progress dialog is closed, and the report screen stays open.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApprovalReportCallback extends HttpResponseCallback {
    final ApprovalReportActivity activity;

    ApprovalReportCallback(ApprovalReportActivity activity) {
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
    }
}
