/*
 * Confirm-button handler for an alert on the bill statement screen. It asks the activity to undo
 * the bill sum-up through unSumupBill.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class StatementBillRefreshListener implements AlertViewFactory.ButtonListener {

    final StatementBillActivity activity;

    StatementBillRefreshListener(StatementBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView v) {
        // AlertView v is unused.
        activity.unSumupBill();
    }
}
