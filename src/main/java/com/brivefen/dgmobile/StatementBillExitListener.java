/*
 * Dialog button handler on the bill statement screen. Any button finishes the activity.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementBillExitListener implements DialogInterface.OnClickListener {


    final StatementBillActivity activity;

    StatementBillExitListener(StatementBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value is ignored.
        activity.finish();
    }
}
