/*
 * Ends the pull-to-refresh on the collect screen's scroll view whenever the activity's callback
 * handler delivers a message.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

final class ContractCollectMessageListener implements CallbackHandler.MessageCallback {
    final ContractCollectListActivity activity;
    ContractCollectMessageListener(final ContractCollectListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onMessage(final Context ctx, final Message msg) {
        // onRefreshComplete() runs for every message. Codes 1 and 2 get no further handling.
        activity.scrollView.onRefreshComplete();

        if (msg.what == 2) {

        } else
        if (msg.what == 1) {

        }
    }
}
