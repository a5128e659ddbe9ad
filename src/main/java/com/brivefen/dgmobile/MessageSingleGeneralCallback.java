/*
 * HTTP callback for the single-type message list. After base handling, it passes the response text
 * to onDataLoaded. On timeout it sends message 1 to dataHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Passes the single-type message-list response to the activity.
 */
class MessageSingleGeneralCallback extends HttpResponseCallback {
    final MessageSingleGeneralActivity activity;

    MessageSingleGeneralCallback(MessageSingleGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context c, Object response) {
        super.onSuccess(c, response);

        // The response is converted with toString, so the activity receives text, not parsed JSON.
        this.activity.onDataLoaded(response.toString());
    }

    @Override
    public void onSendOverTime(Context c, Object arg1) {
        super.onSendOverTime(c, arg1);

        // A timeout still sends message 1 so that the activity's data handler runs.
        this.activity.dataHandler.sendEmptyMessage(1);
    }
}
