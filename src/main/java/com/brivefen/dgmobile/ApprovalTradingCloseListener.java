/*
 * Dialog button handler that ends ApprovalTradingActivity with result code -1, which is
 * Activity.RESULT_OK. The which argument is ignored.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class ApprovalTradingCloseListener implements DialogInterface.OnClickListener {
    final ApprovalTradingActivity activity;

    ApprovalTradingCloseListener(ApprovalTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
