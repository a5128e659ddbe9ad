package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ReloadMessageCallback implements CallbackHandler.MessageCallback {

    final MainActivity activity;

    ReloadMessageCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        // Runs for any message without reading msg: it closes the progress dialog, then ends the
        // scroll view's refresh state.
        activity.app.dismissProgressDialog();
        activity.refreshScrollView.onRefreshComplete();
    }
}
