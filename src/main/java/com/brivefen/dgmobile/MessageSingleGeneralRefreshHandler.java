/*
 * Callback that closes the single-type list's refresh indicator, whatever message it receives.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * Closes refresh indicators after pull refresh completes.
 */
class MessageSingleGeneralRefreshHandler implements CallbackHandler.MessageCallback {
    final MessageSingleGeneralActivity activity;

    MessageSingleGeneralRefreshHandler(MessageSingleGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        // msg.what is never checked, so both the timeout message and the no-more-data message
        // close the refresh the same way.
        this.activity.listView.onRefreshComplete();
    }
}
