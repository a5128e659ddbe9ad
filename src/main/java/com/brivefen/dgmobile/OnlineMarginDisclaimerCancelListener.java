/*
 * On click, sets result code 0, which is Android's RESULT_CANCELED, and finishes, so the caller
 * receives a canceled result.
 */
package com.brivefen.dgmobile;

import android.view.View;

class OnlineMarginDisclaimerCancelListener implements View.OnClickListener {
    final OnlineMarginDisclaimerActivity activity;

    OnlineMarginDisclaimerCancelListener(OnlineMarginDisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(0);
        activity.finish();
    }
}
