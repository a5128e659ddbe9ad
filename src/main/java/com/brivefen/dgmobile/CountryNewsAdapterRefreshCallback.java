/*
 * Refreshes the country news list rows whenever its handler delivers a message, ignoring the
 * message contents.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class CountryNewsAdapterRefreshCallback implements CallbackHandler.MessageCallback {
    final CountryNewsListActivity activity;

    CountryNewsAdapterRefreshCallback(CountryNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message data) {
        // The adapter must already be set when a message arrives, since it is used without a null
        // check.
        activity.adapter.notifyDataSetChanged();

    }
}
