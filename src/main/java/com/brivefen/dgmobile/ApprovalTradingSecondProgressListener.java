/*
 * Date picker listener that writes the chosen date string into the activity's end-time view. The
 * index argument is ignored, and cancelling leaves the view unchanged.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.DateTimePickerDialog;

class ApprovalTradingSecondProgressListener implements DateTimePickerDialog.DateSelectListener {
    final ApprovalTradingActivity activity;

    ApprovalTradingSecondProgressListener(ApprovalTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String date, int index) {
        this.activity.endTimeView.setText(date);
    }

    @Override
    public void onCancel() {
    }
}
