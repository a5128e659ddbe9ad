/*
 * Handles a response for ApprovalLsOperationActivity. Unlike the other callbacks for that
 * activity, a timeout here calls adjustNavHeight and does not close the progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Wraps the response in a JSONObject for onApproveResponse.
 */
class LsOperationJsonCallback extends HttpResponseCallback {
    final ApprovalLsOperationActivity activity;

    LsOperationJsonCallback(ApprovalLsOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // A body that is not a JSON object throws during parsing, so onApproveResponse is not
        // reached.
        activity.onApproveResponse(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.adjustNavHeight();
    }
}
