/*
 * Dialog button handler on the accounting statement screen. It sends the captured text to
 * requestMonthSumup with a second argument of "1".
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class StatementAccountingDeleteListener implements DialogInterface.OnClickListener {

    final StatementAccountingActivity activity;

    /**
     * The text is fixed when the listener is built and is passed on unchanged on click.
     */
    final String text;

    StatementAccountingDeleteListener(StatementAccountingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestMonthSumup(text, "1");
    }
}
