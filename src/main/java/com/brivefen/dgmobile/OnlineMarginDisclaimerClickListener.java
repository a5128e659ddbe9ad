/*
 * Handles the accept button on a two-stage disclaimer screen; a click does nothing while
 * countdownSeconds is above zero.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.server.https.HttpRequestHelper;

class OnlineMarginDisclaimerClickListener implements View.OnClickListener {
    final OnlineMarginDisclaimerActivity activity;

    OnlineMarginDisclaimerClickListener(OnlineMarginDisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While shown is true: the flags are cleared, the countdown restarts at 20 and the second
        // disclaimer is requested, and its callback displays it.
        if (activity.shown) {
            if (activity.countdownSeconds <= 0) {
                activity.shown = false;
                activity.active = false;
                activity.countdownSeconds = 20;
                activity.agreed = true;
                HttpRequestHelper.post(activity, OnlineMarginDisclaimerActivity.disclaimer2Url, null, new OnlineMarginDisclaimerCallback(this));
                return;
            }
            return;
        }
        // Once shown is false and the countdown is done, result -1 (RESULT_OK) is returned and the
        // screen closes.
        if (activity.countdownSeconds <= 0) {
            activity.setResult(-1);
            activity.finish();
        }
    }
}
