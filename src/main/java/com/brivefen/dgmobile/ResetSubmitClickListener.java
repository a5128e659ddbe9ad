/*
 * Click handler for the reset form's submit button; it only calls submitNewPassword, which does
 * the work.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ResetSubmitClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ResetSubmitClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitNewPassword();
    }
}
