/*
 * Handles the send-verification-code button: when no countdown is running it checks the typed
 * phone number or email against the pattern for the current user type, requests a code, and starts
 * VerifyCodeCountdownTask on a cached pool thread.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.util.Toaster;

class SendVerifyCodeListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    SendVerifyCodeListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // codeReady stays false while a countdown runs, so taps during it are ignored.
        if (activity.codeReady) {
            // User type 1 accepts input matching either regular_phone1 or regular_phone3 and type
            // 2 needs regular_email; any other type never passes and gets no toast either.
            if ((activity.userType == 1 && (CommonUtils.matchesPattern(
                    activity.getString(R.string.regular_phone1), activity.phoneInput
                            .getText().toString()) || CommonUtils.matchesPattern(
                    activity.getString(R.string.regular_phone3), activity.phoneInput
                            .getText().toString())))
                    || (activity.userType == 2 && CommonUtils.matchesPattern(
                    activity.getString(R.string.regular_email),
                    activity.phoneInput.getText().toString()))) {
                activity.requestVerifyCode(activity.phoneInput.getText()
                        .toString());
                // countdownCancelled is cleared before the task starts, because the task stops
                // after its first tick while that flag is still set from an earlier countdown.
                activity.countdownCancelled = false;
                activity.codeReady = false;
                // 异步调用倒数线程
                ThreadPools.getCachedPool().execute(new VerifyCodeCountdownTask(this));
            } else {
                if (activity.userType == 1) {
                    Toaster.showToastRes(activity, R.string.tips_phone);
                }
                if (activity.userType == 2) {
                    Toaster.showToastRes(activity, R.string.tips_email);
                }
            }
        }
    }
}
