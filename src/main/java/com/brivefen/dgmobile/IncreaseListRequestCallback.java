package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Parses the list response into a JSONObject and passes it to IncreaseListActivity.onListLoaded.
 */
class IncreaseListRequestCallback extends HttpResponseCallback {
    final IncreaseListActivity activity;

    IncreaseListRequestCallback(IncreaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        super.onSuccess(context, data);
        JSONObject json = new JSONObject(data.toString());
        activity.onListLoaded(json);
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        // On timeout the empty view is shown (visibility 0), the loading indicator is hidden and the list's refresh ends.
        activity.emptyView.postMessage(0);
        activity.app.dismissProgressDialog();
        activity.handler.sendEmptyMessage(1);
    }
}
