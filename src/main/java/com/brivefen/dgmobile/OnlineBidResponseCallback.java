/*
 * After the base callback runs, passes a successful response, parsed as a JSON object, to
 * applyBidRecord.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class OnlineBidResponseCallback extends HttpResponseCallback {
    final OnlineBidActivity activity;

    OnlineBidResponseCallback(OnlineBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        // A timeout runs only the base handling, and nothing is applied to the activity.
        super.onSendOverTime(context, obj);
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // obj must be non-null; its text is wrapped in a JSONObject.
        activity.applyBidRecord(new JSONObject(obj.toString()));
    }
}
