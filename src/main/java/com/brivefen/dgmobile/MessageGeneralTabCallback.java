/*
 * HTTP callback for message-list requests. After base handling, it passes the response text to
 * onListLoaded. On timeout it sends message 1 to unreadLoader.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Passes the message list response to the activity.
 */
class MessageGeneralTabCallback extends HttpResponseCallback {
    final MessageGeneralActivity activity;

    MessageGeneralTabCallback(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context c, Object response) {
        super.onSuccess(c, response);

        // The response is passed on as a string via toString, so a null response would throw here.
        this.activity.onListLoaded(response.toString());
    }

    @Override
    public void onSendOverTime(Context c, Object arg1) {
        super.onSendOverTime(c, arg1);
        // A timeout sends message 1 to unreadLoader whichever list was requested.
        this.activity.unreadLoader.sendEmptyMessage(1);
    }
}
