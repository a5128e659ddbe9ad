/*
 * Confirm-button handler for an alert on the bill statement screen. It calls sumUpBill with two
 * null arguments.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class StatementBillConfirmListener implements AlertViewFactory.ButtonListener {

    final StatementBillActivity activity;

    StatementBillConfirmListener(StatementBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView v) {
        // The alert view passed in is not read.
        activity.sumUpBill(null, null);
    }
}
