/*
 * Opens ForgotPasswordActivity with type 1, the user type that SendVerifyCodeListener checks
 * against the two phone patterns.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class OpenPhoneResetListener implements View.OnClickListener {
    final ForgetPasswordManagerActivity activity;

    OpenPhoneResetListener(ForgetPasswordManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgotPasswordActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }
}
