/*
 * Handles replies for one InteregListActivity request. On timeout it only dismisses the app's
 * progress dialog and does not call onListResponse.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Parses the response into a JSONObject and passes it to InteregListActivity.onListResponse.
 */
class InteregListCountCallback extends HttpResponseCallback {
    final InteregListActivity activity;

    InteregListCountCallback(InteregListActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onSuccess(Context context, Object data) {
        // super.onSuccess runs before parsing. data must be non-null because toString is called on
        // it.
        super.onSuccess(context, data);
        JSONObject json = new JSONObject(data.toString());
        activity.onListResponse(json);
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        activity.app.dismissProgressDialog();
    }
}
