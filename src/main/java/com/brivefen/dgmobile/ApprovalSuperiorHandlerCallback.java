package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ApprovalSuperiorHandlerCallback implements CallbackHandler.MessageCallback {
    final ApprovalSuperiorActivity activity;

    ApprovalSuperiorHandlerCallback(ApprovalSuperiorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        // Every message ends in a call to onRefreshComplete() on the list view, whatever the
        // message holds.
        this.activity.listView.onRefreshComplete();
    }
}
