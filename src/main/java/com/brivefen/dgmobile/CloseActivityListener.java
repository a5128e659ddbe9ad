/*
 * Dialog button handler that closes the forgot-password screen; the button index is ignored, so
 * every button of that dialog does the same.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class CloseActivityListener implements DialogInterface.OnClickListener {
    final ForgotPasswordActivity activity;

    CloseActivityListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
