/*
 * Runs the password-change resend countdown on a background thread, posting the activity's
 * countdown value to its handler once a second and then decrementing it. The loop ends when
 * counting becomes true, either here at the end of the count or when it is set elsewhere.
 */
package com.brivefen.dgmobile;

class PasswordChangeCountdownRunnable implements Runnable {

    final PasswordChangeCodeClickListener countdown;

    PasswordChangeCountdownRunnable(PasswordChangeCodeClickListener countdown){
        this.countdown = countdown;
    }

    @Override
    public void run() {
        for(;;){
            this.countdown.activity.handler.sendEmptyMessage(this.countdown.activity.countdown);
            this.countdown.activity.countdown--;
            // After 0 is posted the value reaches -1; it is then reset to 60, requests are allowed
            // again, counting is set so the loop exits, and -1 is posted as the end signal.
            // Starting from 60, the handler sees 60 down to 0, then -1.
            if (this.countdown.activity.countdown == -1) {
                this.countdown.activity.countdown = 60;
                this.countdown.activity.canRequestCode = true;
                this.countdown.activity.counting = true;
                this.countdown.activity.handler.sendEmptyMessage(-1);
            }
            if (this.countdown.activity.counting){
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {}
        }
    }
}
