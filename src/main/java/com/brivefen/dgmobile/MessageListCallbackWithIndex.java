/*
 * HTTP callback that passes the parsed JSON response to updateTotal together with the messageCode
 * it was built with. On timeout it sends message 1 to messageHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Passes the message response and its request code to the activity.
 */
class MessageListCallbackWithIndex extends HttpResponseCallback {
    final MessageListActivity activity;
    /**
     * Sent to updateTotal on success only. The timeout path does not use it.
     */
    final int messageCode;

    MessageListCallbackWithIndex(MessageListActivity activity, int messageCode) {
        this.activity = activity;
        this.messageCode = messageCode;
    }

    @Override
    public void onSuccess(Context c, Object response) {
        super.onSuccess(c, response);

        this.activity.updateTotal(new JSONObject(response.toString()), this.messageCode);
    }

    @Override
    public void onSendOverTime(Context c, Object arg1) {
        super.onSendOverTime(c, arg1);
        // The timeout message is 1 whatever messageCode is, so MessageListHandler always closes
        // the To Do list here.
        this.activity.messageHandler.sendEmptyMessage(1);
    }
}
