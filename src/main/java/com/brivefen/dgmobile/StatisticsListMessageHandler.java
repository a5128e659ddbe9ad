/*
 * Message callback for the statistics list screen. Each message it receives ends the list's
 * pull-to-refresh state.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class StatisticsListMessageHandler implements CallbackHandler.MessageCallback {

    final StatisticsListActivity activity;

    StatisticsListMessageHandler(StatisticsListActivity activity) {
        this.activity = activity;
    }

    /**
     * Message content is ignored; every message just calls listView.onRefreshComplete().
     */
    @Override
    public void onMessage(Context c, Message msg) {
        activity.listView.onRefreshComplete();
    }
}
