package com.brivefen.dgmobile;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its what value, calls onRefreshComplete() on the activity's listView.
 */
class GovernmentworkRefreshHandler extends Handler {
    final GovernmentworkActivity activity;

    GovernmentworkRefreshHandler(GovernmentworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.listView.onRefreshComplete();
    }
}
