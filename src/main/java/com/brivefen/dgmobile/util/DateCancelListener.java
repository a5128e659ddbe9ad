/*
 * Negative-button handler for DateTimePickerDialog: calls the dialog's
 * DateSelectListener.onCancel, or does nothing when no listener was given.
 */
package com.brivefen.dgmobile.util;

import android.content.DialogInterface;

class DateCancelListener implements DialogInterface.OnClickListener {
    final DateTimePickerDialog helper;

    DateCancelListener(DateTimePickerDialog helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.helper.listener != null) {
            this.helper.listener.onCancel();
        }
    }
}
