package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class OnlineGuideListRefreshHandler implements CallbackHandler.MessageCallback {
    final OnlineGuideListActivity activity;

    OnlineGuideListRefreshHandler(OnlineGuideListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        // Any message, whatever its what value, calls onRefreshComplete() on the list view.
        activity.listView.onRefreshComplete();
    }
}
