/*
 * Opens ForgotPasswordActivity with type 2, the user type that SendVerifyCodeListener checks
 * against the email pattern.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class OpenEmailResetListener implements View.OnClickListener {
    final ForgetPasswordManagerActivity activity;

    OpenEmailResetListener(ForgetPasswordManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgotPasswordActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
