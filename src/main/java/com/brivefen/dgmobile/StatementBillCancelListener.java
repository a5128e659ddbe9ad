/*
 * Dialog button handler on the bill statement screen. Any button calls the activity's
 * adjustNavHeight.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementBillCancelListener implements DialogInterface.OnClickListener {

    final StatementBillActivity activity;

    StatementBillCancelListener(StatementBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored.
        activity.adjustNavHeight();
    }
}
