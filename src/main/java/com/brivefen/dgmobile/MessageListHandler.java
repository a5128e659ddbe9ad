/*
 * Closes the refresh indicator of one message category list, chosen by the message code.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * Closes refresh views after message category requests finish.
 */
class MessageListHandler implements CallbackHandler.MessageCallback {
    final MessageListActivity activity;

    MessageListHandler(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        // Code 1 closes the To Do list and code 3 closes the latest list. Any other code does
        // nothing.
        if (msg.what == 1) {
            this.activity.todoListView.onRefreshComplete();
        } else if (msg.what == 3) {
            this.activity.latestListView.onRefreshComplete();
        }
    }
}
