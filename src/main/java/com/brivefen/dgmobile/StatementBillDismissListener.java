/*
 * Dialog button handler on the bill statement screen. Any button calls adjustNavHeight, like the
 * cancel listener.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementBillDismissListener implements DialogInterface.OnClickListener {

    final StatementBillActivity activity;

    StatementBillDismissListener(StatementBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored.
        activity.adjustNavHeight();
    }
}
