/*
 * Response handler for the vote submit request: on success it parses the response text as a JSON
 * object and hands it to the activity's onSubmitResult. On timeout, after the base handling, it
 * dismisses the progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 请求回调：成功后交给 onSubmitResult 处理
 */
class VoteDetailDataCallback extends HttpResponseCallback {

    final VoteDetailActivity activity;

    VoteDetailDataCallback(VoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context ctx, Object o) {
        super.onSuccess(ctx, o);
        activity.onSubmitResult(new JSONObject(o.toString()));
    }

    @Override
    public void onSendOverTime(Context ctx, Object o) {
        super.onSendOverTime(ctx, o);
        activity.app.dismissProgressDialog();
    }
}
