/*
 * Alert button handler that runs ApprovalReportActivity.approve when pressed. Paired with the
 * empty first-button handler, only this button acts.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;

class ApprovalReportAlertListener implements com.brivefen.dgmobile.util.AlertViewFactory.ButtonListener {
    final ApprovalReportActivity activity;

    ApprovalReportAlertListener(ApprovalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView p1) {
        activity.approve();
    }
}
