/*
 * Message callback that ends the pull-to-refresh animation on the watched-tender list for any
 * message it receives, ignoring the message's contents.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * 数据刷新回调
 */
class WatchTanderMessageHandler implements CallbackHandler.MessageCallback {

    final WatchTanderListActivity activity;

    WatchTanderMessageHandler(WatchTanderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context ctx, Message message) {
        activity.refreshListView.onRefreshComplete();
    }
}
