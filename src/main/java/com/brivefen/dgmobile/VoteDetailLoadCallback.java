/*
 * Response handler for the vote detail request: on success it parses the response text as JSON and
 * passes it to onDetailsLoaded. On timeout, after the base handling, it dismisses the progress
 * dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 请求回调：加载详情
 */
class VoteDetailLoadCallback extends HttpResponseCallback {

    final VoteDetailActivity activity;

    VoteDetailLoadCallback(VoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context ctx, Object o) {
        super.onSuccess(ctx, o);
        activity.onDetailsLoaded(new JSONObject(o.toString()));
    }

    @Override
    public void onSendOverTime(Context ctx, Object o) {
        super.onSendOverTime(ctx, o);
        activity.app.dismissProgressDialog();
    }
}
