/*
 * Response handler for the watch list request: on success it parses the text as JSON and hands it
 * to onListLoaded. On timeout it dismisses the progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 请求回调：关注列表
 */
class WatchListLoadCallback extends HttpResponseCallback {

    final WatchListActivity activity;

    WatchListLoadCallback(WatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context ctx, Object o) {
        super.onSuccess(ctx, o);
        activity.onListLoaded(new JSONObject(o.toString()));
    }

    @Override
    public void onSendOverTime(Context ctx, Object o) {
        super.onSendOverTime(ctx, o);
        activity.app.dismissProgressDialog();
        // Also sends empty message 1 through pager, the same signal the refresh listener sends
        // when no page is left.
        activity.pager.sendEmptyMessage(1);
    }
}
