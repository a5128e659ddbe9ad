/*
 * Dialog button handler that finishes the email compose screen, handing RESULT_OK and a "state"
 * extra of 2 back to the caller whichever button is pressed.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class EmailWriteDoneListener implements DialogInterface.OnClickListener {
    final EmailWriteActivity activity;

    EmailWriteDoneListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent data = new Intent();
        data.putExtra("state", 2);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
