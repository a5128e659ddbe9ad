/*
 * Confirm-button handler for an alert on the cashier statement screen. It asks the activity to
 * undo the sum-up through unSumupStatement.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class StatementCashierRefreshListener implements AlertViewFactory.ButtonListener {

    final StatementCashierActivity activity;

    StatementCashierRefreshListener(StatementCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView v) {
        // AlertView v is unused.
        activity.unSumupStatement();
    }
}
