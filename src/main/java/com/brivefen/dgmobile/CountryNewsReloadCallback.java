/*
 * Lets a handler message end the country news list's pull-to-refresh state. The context and
 * message are not read.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * On any message, calls onRefreshComplete() on the activity's list view.
 */
class CountryNewsReloadCallback implements CallbackHandler.MessageCallback {
    final CountryNewsListActivity activity;

    CountryNewsReloadCallback(CountryNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message data) {
        activity.listView.onRefreshComplete();
    }
}
