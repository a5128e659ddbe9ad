/*
 * Dialog button handler on the accounting statement screen. Any button index triggers the
 * activity's adjustNavHeight.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementAccountingCancelListener implements DialogInterface.OnClickListener {

    final StatementAccountingActivity activity;

    StatementAccountingCancelListener(StatementAccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button bound to this listener behaves the same.
        activity.adjustNavHeight();
    }
}
