/*
 * When the dialog's button is pressed, closes the registration screen with result -1
 * (Activity.RESULT_OK), so the caller sees success.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class RegisterFinishDialogListener implements DialogInterface.OnClickListener {

    final TanderRegisterActivity1 activity;

    RegisterFinishDialogListener(TanderRegisterActivity1 tanderRegisterActivity1) {
        activity = tanderRegisterActivity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(-1);
        activity.finish();
    }
}
