/*
 * Redraws the GovernmentworkActivity list: every message, whatever its what value, makes the
 * activity's adapter call notifyDataSetChanged on this handler's thread.
 */
package com.brivefen.dgmobile;

import android.os.Handler;
import android.os.Message;

class GovernmentworkAdapterHandler extends Handler {
    final GovernmentworkActivity activity;

    GovernmentworkAdapterHandler(GovernmentworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
