/*
 * Turns the response body into a JSONObject before ApprovalReportActivity sees it, and never
 * finishes the activity on failure.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Wraps the response in a JSONObject for onCheckBackResponse. On timeout it only notifies the app.
 */
class ApprovalReportDetailCallback extends HttpResponseCallback {
    final ApprovalReportActivity activity;

    ApprovalReportDetailCallback(ApprovalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // Parsing runs before the activity call, so malformed text throws here and
        // onCheckBackResponse is skipped.
        activity.onCheckBackResponse(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
    }
}
