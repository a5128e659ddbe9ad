/*
 * Save-button handler that calls RequireReleaseActivity.submitRequireInfo. The clicked view is not
 * read.
 */
package com.brivefen.dgmobile;

import android.view.View;

class RequireReleaseSaveClickListener implements View.OnClickListener {

    final RequireReleaseActivity activity;

    RequireReleaseSaveClickListener(RequireReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRequireInfo();

    }

}
