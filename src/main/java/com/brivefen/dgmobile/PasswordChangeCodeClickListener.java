/*
 * Requests an SMS code for the password change and starts the resend countdown on a pooled thread.
 * canRequestCode blocks further taps until PasswordChangeCountdownRunnable sets it back.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.common.ThreadPools;

class PasswordChangeCodeClickListener implements View.OnClickListener {

    final PersonChangePassActivity activity;

    PasswordChangeCodeClickListener(PersonChangePassActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.canRequestCode) {
            this.activity.requestSmsCode();
            // counting is cleared before the runnable starts, because the runnable stops as soon
            // as it finds counting true.
            this.activity.counting = false;
            this.activity.canRequestCode = false;
            ThreadPools.getCachedPool()
                    .execute(new PasswordChangeCountdownRunnable(this));
        }
    }
}
