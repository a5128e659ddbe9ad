/*
 * Dialog button handler that ends the email compose screen and returns RESULT_OK with a "state"
 * extra of 2 to the caller; the button index is ignored.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class EmailWriteDoneDialogListener implements DialogInterface.OnClickListener {
    final EmailWriteActivity activity;

    EmailWriteDoneDialogListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent data = new Intent();
        data.putExtra("state", 2);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
