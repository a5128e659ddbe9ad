package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class TurnoverCallback extends HttpResponseCallback {
    final TurnoverListActivity activity;

    TurnoverCallback(TurnoverListActivity turnoverListActivity) {
        this.activity = turnoverListActivity;
    }

    /**
     * Parses the response text into a JSONObject and hands it to the list handler.
     */
    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        this.activity.onListResponse(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        // On timeout the loading indicator is dismissed and the list's refresh ends.
        super.onSendOverTime(context, obj);
        this.activity.app.dismissProgressDialog();
        this.activity.refreshHandler.sendEmptyMessage(1);
    }
}
