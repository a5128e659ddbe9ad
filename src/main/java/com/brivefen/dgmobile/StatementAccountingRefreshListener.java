/*
 * Confirm-button handler for an alert on the accounting statement screen. It asks the activity to
 * undo the month sum-up through requestUnMonthSumup.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class StatementAccountingRefreshListener implements AlertViewFactory.ButtonListener {

    final StatementAccountingActivity activity;

    StatementAccountingRefreshListener(StatementAccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView v) {
        // AlertView v is not used.
        activity.requestUnMonthSumup();
    }
}
