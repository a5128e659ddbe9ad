/*
 * On any message, reloads the bid-part tab by passing the bid-part adapter and tab "0" to
 * refreshItems.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class MyBidListInitHandler implements CallbackHandler.MessageCallback {
    final MyBidListActivity activity;

    MyBidListInitHandler(MyBidListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        activity.refreshItems(activity.bidPartAdapter, "0");
    }
}
