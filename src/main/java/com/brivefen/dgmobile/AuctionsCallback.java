package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Routes the auction list response to the activity.
 */
final class AuctionsCallback extends HttpResponseCallback {
    final AuctionsListActivity activity;
    AuctionsCallback(final AuctionsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Context ctx, final Object resObj) {
        super.onSuccess(ctx, resObj);
        // Runs after the superclass handler. resObj must be non-null for toString().
        activity.showResults(new JSONObject(resObj.toString()));
    }

    @Override
    public void onSendOverTime(final Context ctx, final Object resObj) {
        super.onSendOverTime(ctx, resObj);
        // A timeout goes to the app's shared handler and ends the list's refresh; showResults is not called.
        activity.app.dismissProgressDialog();
        activity.dataHandler.sendEmptyMessage(1);
    }
}
