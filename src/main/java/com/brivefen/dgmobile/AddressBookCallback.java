/*
 * Relays an HTTP response to AddressBookActivity, running the superclass handler first on both
 * paths before the activity is touched. On timeout it closes the app's progress dialog and posts
 * empty message 1 to the activity's handler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Wraps the response in a JSONObject and starts the worker with it.
 */
class AddressBookCallback extends HttpResponseCallback {
    final AddressBookActivity activity;

    AddressBookCallback(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // Parsing happens before startWorker, so a body that is not a JSON object stops here with
        // an exception and the worker never starts.
        activity.startWorker(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        activity.app.dismissProgressDialog();
        activity.handler.sendEmptyMessage(1);
    }
}
