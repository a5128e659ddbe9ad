/*
 * View click handler that dismisses the Dialog supplied at construction. The activity's own screen
 * stays as it is.
 */
package com.brivefen.dgmobile;

import android.app.Dialog;
import android.view.View;

class ApprovalOperationDismissListener implements View.OnClickListener {
    final ApprovalOperationActivity_v1 activity;
    final Dialog dialog;

    ApprovalOperationDismissListener(ApprovalOperationActivity_v1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
