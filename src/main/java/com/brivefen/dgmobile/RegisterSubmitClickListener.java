/*
 * Hands the submit button's click to the registration activity's submitForm, which does all the
 * work.
 */
package com.brivefen.dgmobile;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {

    final TanderRegisterActivity1 activity;

    RegisterSubmitClickListener(TanderRegisterActivity1 tanderRegisterActivity1) {
        activity = tanderRegisterActivity1;
    }

    @Override
    public void onClick(View v) {
        activity.submitForm();
    }
}
