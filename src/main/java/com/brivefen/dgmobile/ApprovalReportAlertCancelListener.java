/*
 * First-button handler for the report approval alert. Its body is empty, so that button triggers
 * no approval and leaves ApprovalReportActivity as it is.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;

class ApprovalReportAlertCancelListener implements com.brivefen.dgmobile.util.AlertViewFactory.FirstButtonListener {
    final ApprovalReportActivity activity;

    ApprovalReportAlertCancelListener(ApprovalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButton(AlertView p1) {
    }
}
