/*
 * Confirm-button handler for an alert on the cashier statement screen. It calls sumUpStatement
 * with two null arguments.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class StatementCashierConfirmListener implements AlertViewFactory.ButtonListener {

    final StatementCashierActivity activity;

    StatementCashierConfirmListener(StatementCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView v) {
        // The alert view passed in is not read.
        activity.sumUpStatement(null, null);
    }
}
