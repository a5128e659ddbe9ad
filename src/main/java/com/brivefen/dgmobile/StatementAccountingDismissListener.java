/*
 * Dialog button handler on the accounting statement screen. Any button calls adjustNavHeight,
 * exactly like the cancel listener.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementAccountingDismissListener implements DialogInterface.OnClickListener {

    final StatementAccountingActivity activity;

    StatementAccountingDismissListener(StatementAccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored.
        activity.adjustNavHeight();
    }
}
