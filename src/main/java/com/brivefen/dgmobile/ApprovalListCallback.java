/*
 * Feeds list responses back into ApprovalListActivity, choosing the parse path by the activity's
 * type field as it stands when the response arrives. On timeout it only posts empty message 1 to
 * the activity's commonAdapter and closes no progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ApprovalListCallback extends HttpResponseCallback {
    final ApprovalListActivity activity;

    ApprovalListCallback(ApprovalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // BBLB responses are wrapped in a JSONObject for onListResponse. Other types pass the raw text to
        // onApprovalResponse.
        if ("BBLB".equals(activity.type)) {
            activity.onListResponse(new JSONObject(obj.toString()));
        } else {
            activity.onApprovalResponse(obj.toString());
        }
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.commonAdapter.sendEmptyMessage(1);
    }
}
