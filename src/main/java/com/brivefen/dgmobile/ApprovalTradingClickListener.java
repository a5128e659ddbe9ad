/*
 * Opens the attachment dialog of ApprovalTradingActivity on a tap. The clicked view itself is
 * ignored.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ApprovalTradingClickListener implements View.OnClickListener {
    final ApprovalTradingActivity activity;

    ApprovalTradingClickListener(ApprovalTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showAttachmentDialog();
    }
}
