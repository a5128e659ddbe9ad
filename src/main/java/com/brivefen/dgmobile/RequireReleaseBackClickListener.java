/*
 * Click handler whose only action is to call requestVerificationCode on RequireReleaseActivity.
 * The clicked view is unused.
 */
package com.brivefen.dgmobile;

import android.view.View;

class RequireReleaseBackClickListener implements View.OnClickListener {

    final RequireReleaseActivity activity;

    RequireReleaseBackClickListener(RequireReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerificationCode();

    }

}
