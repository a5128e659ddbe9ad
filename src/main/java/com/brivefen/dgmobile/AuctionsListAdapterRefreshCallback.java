/*
 * Handler callback that refreshes the auction list rows on any message. The null check skips
 * messages that arrive before the adapter exists.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class AuctionsListAdapterRefreshCallback implements CallbackHandler.MessageCallback {
    final AuctionsListActivity activity;

    AuctionsListAdapterRefreshCallback(AuctionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
