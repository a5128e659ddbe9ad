/*
 * Dialog button handler on the accounting statement screen. Any button finishes the activity and
 * closes the screen.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementAccountingExitListener implements DialogInterface.OnClickListener {

    final StatementAccountingActivity activity;

    StatementAccountingExitListener(StatementAccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value is ignored.
        activity.finish();
    }
}
