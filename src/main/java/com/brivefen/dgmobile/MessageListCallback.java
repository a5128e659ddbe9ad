/*
 * HTTP callback for message category requests. On success it parses the body into a JSONObject for
 * onClassificationLoaded. On timeout it sends its messageCode to messageHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Passes the message category response to the activity.
 */
class MessageListCallback extends HttpResponseCallback {
    final MessageListActivity activity;
    /**
     * Used only on timeout. MessageListHandler closes the To Do list for code 1 and the latest
     * list for code 3.
     */
    final int messageCode;

    MessageListCallback(MessageListActivity activity, int messageCode) {
        this.activity = activity;
        this.messageCode = messageCode;
    }

    @Override
    public void onSuccess(Context c, Object response) {
        super.onSuccess(c, response);

        // Parsing happens only after the base onSuccess has run.
        this.activity.onClassificationLoaded(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context c, Object arg1) {
        super.onSendOverTime(c, arg1);
        this.activity.messageHandler.sendEmptyMessage(this.messageCode);
    }
}
