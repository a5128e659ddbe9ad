/*
 * Routes responses for ApprovalSturtsDetailActivity, parsing success bodies before the activity
 * sees them. A timeout posts empty message 1 to the activity's handler instead of closing a
 * progress dialog here, leaving that reaction to the handler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Wraps the detail response in a JSONObject for onDetailResponse.
 */
class SturtsDetailCallback extends HttpResponseCallback {
    final ApprovalSturtsDetailActivity activity;

    SturtsDetailCallback(ApprovalSturtsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        activity.onDetailResponse(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.handler.sendEmptyMessage(1);
    }
}
