/*
 * Response handler for the vote list request: on success it parses the response text as JSON and
 * passes it to onVoteListLoaded. On timeout, after the base handling, it dismisses the progress
 * dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 请求回调：投票列表
 */
class VoteListDataCallback extends HttpResponseCallback {

    final VoteListActivity activity;

    VoteListDataCallback(VoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context ctx, Object o) {
        super.onSuccess(ctx, o);
        activity.onVoteListLoaded(new JSONObject(o.toString()));
    }

    @Override
    public void onSendOverTime(Context ctx, Object o) {
        super.onSendOverTime(ctx, o);
        activity.app.dismissProgressDialog();
    }
}
