package com.brivefen.dgmobile;

import org.json.me.JSONObject;

/**
 * Holds one response so onBidPushUpdate can run later on whichever thread executes this.
 */
class OnlineBidPostRunnable implements Runnable {
    final JSONObject response;
    final OnlineBidActivity activity;

    OnlineBidPostRunnable(OnlineBidActivity activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.onBidPushUpdate(response);
    }
}
