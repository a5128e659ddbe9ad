/*
 * When the alert's button is pressed, submits the bid value through submitBid; the value is fixed
 * when the listener is created, not read at click time.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class OnlineBidConfirmListener implements AlertViewFactory.ButtonListener {
    final String bidValue;
    final OnlineBidActivity activity;

    OnlineBidConfirmListener(OnlineBidActivity activity, String bidValue) {
        this.activity = activity;
        this.bidValue = bidValue;
    }

    @Override
    public void onButton(AlertView alertView) {
        activity.submitBid(bidValue);
    }
}
