/*
 * Lets a handler message end the country contract list's pull-to-refresh state. The context and
 * message are not read.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * On any message, calls onRefreshComplete() on the activity's list view.
 */
class CountryContractReloadCallback implements CallbackHandler.MessageCallback {
    final CountryContractListActivity activity;

    CountryContractReloadCallback(CountryContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message data) {
        activity.listView.onRefreshComplete();
    }
}
