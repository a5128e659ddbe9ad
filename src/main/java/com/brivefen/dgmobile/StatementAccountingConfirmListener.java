/*
 * Confirm-button handler for an alert on the accounting statement screen. It calls
 * requestMonthSumup with two null arguments.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class StatementAccountingConfirmListener implements AlertViewFactory.ButtonListener {

    final StatementAccountingActivity activity;

    StatementAccountingConfirmListener(StatementAccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView v) {
        // Null arguments separate this call from the delete dialog's call, which passes text and
        // "1".
        activity.requestMonthSumup(null, null);
    }
}
