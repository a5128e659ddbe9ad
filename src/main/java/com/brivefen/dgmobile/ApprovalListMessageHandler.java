/*
 * Message callback for ApprovalListActivity that ends the pull-to-refresh state of its listView.
 * It reads neither the context nor the message's what or payload, so any code posting to it gets
 * the same effect.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * Every message calls listView.onRefreshComplete(), whatever its contents.
 */
class ApprovalListMessageHandler implements CallbackHandler.MessageCallback {
    final ApprovalListActivity activity;

    ApprovalListMessageHandler(ApprovalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        activity.listView.onRefreshComplete();
    }
}
