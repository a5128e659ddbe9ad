/*
 * Lets a handler message end the country asset list's pull-to-refresh state. The context and
 * message are ignored.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * On any message, calls onRefreshComplete() on the activity's list view.
 */
class CountryAssetsReloadCallback implements CallbackHandler.MessageCallback {
    final CountryAssetsListActivity activity;

    CountryAssetsReloadCallback(CountryAssetsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message data) {
        activity.listView.onRefreshComplete();
    }
}
