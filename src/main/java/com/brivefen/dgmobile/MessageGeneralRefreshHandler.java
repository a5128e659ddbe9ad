/*
 * Callback that closes the refresh indicators on both the unread and read lists, whatever message
 * it receives.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * Closes the pull-to-refresh views after a refresh request completes.
 */
class MessageGeneralRefreshHandler implements CallbackHandler.MessageCallback {
    final MessageGeneralActivity activity;

    MessageGeneralRefreshHandler(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        // Both lists are closed on every message because msg.what is never checked, so a message
        // about one list also stops the other.
        this.activity.unreadListView.onRefreshComplete();
        this.activity.readListView.onRefreshComplete();
    }
}
