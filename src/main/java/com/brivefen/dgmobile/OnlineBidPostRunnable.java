package com.brivefen.dgmobile;

import org.json.me.b;

/**
 * Holds one response so handleBidResult can run later on whichever thread executes this.
 */
class OnlineBidPostRunnable implements Runnable {
    final b response;
    final OnlineBidActivity activity;

    OnlineBidPostRunnable(OnlineBidActivity activity, b response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.handleBidResult(response);
    }
}
