/*
 * Response handler for the unfollow request: on success it parses the response text as JSON and
 * passes it to onUnfollowResult. On timeout, after the base handling, it dismisses the progress
 * dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 取消关注请求回调
 */
class WatchListRefreshCallback extends HttpResponseCallback {

    final WatchListActivity activity;

    WatchListRefreshCallback(WatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context ctx, Object o) {
        super.onSuccess(ctx, o);
        activity.onUnfollowResult(new JSONObject(o.toString()));
    }

    @Override
    public void onSendOverTime(Context ctx, Object o) {
        super.onSendOverTime(ctx, o);
        activity.app.dismissProgressDialog();
    }
}
