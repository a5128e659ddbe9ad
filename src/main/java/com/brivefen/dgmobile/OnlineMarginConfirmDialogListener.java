/*
 * When the dialog button is pressed, whichever button index it has, asks the activity to query the
 * margin information.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class OnlineMarginConfirmDialogListener implements DialogInterface.OnClickListener {
    final OnlineMarginActivity activity;

    OnlineMarginConfirmDialogListener(OnlineMarginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.queryMarginInfo();
    }
}
