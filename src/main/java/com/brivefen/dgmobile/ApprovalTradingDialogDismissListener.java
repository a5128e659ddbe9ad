/*
 * Click handler that dismisses the dialog it was built with, whatever view was clicked. The
 * activity is left untouched.
 */
package com.brivefen.dgmobile;

import android.app.Dialog;
import android.view.View;

class ApprovalTradingDialogDismissListener implements View.OnClickListener {
    final ApprovalTradingActivity activity;
    final Dialog dialog;

    ApprovalTradingDialogDismissListener(ApprovalTradingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
