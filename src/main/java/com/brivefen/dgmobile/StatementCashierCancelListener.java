/*
 * Dialog button handler on the cashier statement screen. Any button calls the activity's
 * adjustNavHeight.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementCashierCancelListener implements DialogInterface.OnClickListener {

    final StatementCashierActivity activity;

    StatementCashierCancelListener(StatementCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored.
        activity.adjustNavHeight();
    }
}
