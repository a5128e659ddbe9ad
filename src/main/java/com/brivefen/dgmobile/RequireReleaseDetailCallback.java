/*
 * Handles the reply to the release-detail submit request. The reply text is parsed into a
 * JSONObject and passed to the activity's onSubmitResult.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 提交回调
 */
class RequireReleaseDetailCallback extends HttpResponseCallback {

    final RequireReleaseActivity activity;

    RequireReleaseDetailCallback(RequireReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        // The base handling runs first. A null response fails at toString before the activity is
        // called.
        super.onSuccess(context, response);
        activity.onSubmitResult(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        // The progress dialog is dismissed only here. On this path no result reaches the activity.
        activity.app.dismissProgressDialog();
    }
}
