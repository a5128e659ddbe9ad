/*
 * Counts down the registration code-resend wait on a background thread, posting countdownSeconds
 * to countdownHandler each second. Once the count passes 0 it resets to 60, sets canSendCode and
 * countdownStopped, and posts -1 before exiting; if countdownStopped is set elsewhere, the loop
 * also ends after the value it has just posted.
 */
package com.brivefen.dgmobile;

class RegisterCountdownRunnable implements Runnable {

    final RegisterActivity activity;

    RegisterCountdownRunnable(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        for(;;){
            this.activity.countdownHandler.sendEmptyMessage(this.activity.countdownSeconds);
            this.activity.countdownSeconds--;
            // For example, from 60 the handler receives 60 down to 0, then -1.
            if (this.activity.countdownSeconds == -1) {
                this.activity.countdownSeconds = 60;
                this.activity.canSendCode = true;
                this.activity.countdownStopped = true;
                this.activity.countdownHandler.sendEmptyMessage(-1);
            }
            if (this.activity.countdownStopped){
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {

            }
        }
    }
}
