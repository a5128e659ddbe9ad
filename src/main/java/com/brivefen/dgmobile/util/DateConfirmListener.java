/*
 * Positive-button handler for DateTimePickerDialog: passes the last formattedValue computed by
 * onDateChanged and the dialog's requestCode to the DateSelectListener, if one is set.
 */
package com.brivefen.dgmobile.util;

import android.content.DialogInterface;

class DateConfirmListener implements DialogInterface.OnClickListener {

    final DateTimePickerDialog helper;

    DateConfirmListener(DateTimePickerDialog helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.helper.listener != null) {
            this.helper.listener.onSelected(this.helper.formattedValue, this.helper.requestCode);
        }
    }
}
