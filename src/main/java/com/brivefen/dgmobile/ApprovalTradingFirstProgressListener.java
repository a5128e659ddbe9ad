/*
 * Date picker listener that writes the chosen date string into the activity's begin-time view. The
 * index argument is ignored, and cancelling leaves the view unchanged.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.DateTimePickerDialog;

class ApprovalTradingFirstProgressListener implements DateTimePickerDialog.DateSelectListener {
    final ApprovalTradingActivity activity;

    ApprovalTradingFirstProgressListener(ApprovalTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String date, int index) {
        this.activity.beginTimeView.setText(date);
    }

    @Override
    public void onCancel() {
    }
}
