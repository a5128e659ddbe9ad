/*
 * Dialog button handler on the cashier statement screen. Any button finishes the activity.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementCashierExitListener implements DialogInterface.OnClickListener {


    final StatementCashierActivity activity;

    StatementCashierExitListener(StatementCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value is ignored.
        activity.finish();
    }
}
