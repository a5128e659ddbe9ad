package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class AuctionsListHandlerCallback implements CallbackHandler.MessageCallback {
    final AuctionsListActivity activity;

    AuctionsListHandlerCallback(AuctionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        // Every message ends in a call to onRefreshComplete() on the auctions list view.
        this.activity.listView.onRefreshComplete();
    }
}
