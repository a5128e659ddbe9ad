/*
 * Counts down the resend wait for either the SMS code (codeType 0) or the email code (any other
 * codeType), one step a second. It runs on its own thread, decrementing the matching counter on
 * the activity and sending each value to the handler as a message's what.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class CheckCodeCountdownRunnable implements Runnable {
    final int codeType;
    final CallbackHandler handler;
    final OnlineBidCheckActivity activity;

    CheckCodeCountdownRunnable(OnlineBidCheckActivity activity, int codeType, CallbackHandler handler) {
        this.activity = activity;
        this.codeType = codeType;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The loop ends only when the counter wraps and the matching enabled flag is set back to
        // true.
        while (true) {
            if (codeType == 0) {
                activity.smsEnabled = false;
                handler.sendEmptyMessage(activity.smsCountdown);
                OnlineBidCheckActivity onlineBidCheckActivity = activity;
                onlineBidCheckActivity.smsCountdown--;
                // Example: starting from 60, the values 60, 59 … 0 are sent; the counter then
                // reaches -1, is reset to 60, the button is re-enabled and -1 is sent, which ends
                // the loop.
                if (activity.smsCountdown == -1) {
                    activity.smsCountdown = 60;
                    activity.smsEnabled = true;
                    handler.sendEmptyMessage(-1);
                }
                if (activity.smsEnabled) {
                    return;
                }
            } else {
                activity.emailEnabled = false;
                handler.sendEmptyMessage(activity.emailCountdown);
                OnlineBidCheckActivity onlineBidCheckActivity2 = activity;
                onlineBidCheckActivity2.emailCountdown--;
                if (activity.emailCountdown == -1) {
                    activity.emailCountdown = 60;
                    activity.emailEnabled = true;
                    handler.sendEmptyMessage(-1);
                }
                if (activity.emailEnabled) {
                    return;
                }
            }
            // An interrupted or failed sleep is ignored and counting continues.
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
        }
    }
}
