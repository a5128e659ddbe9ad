/*
 * Back-button listener that finishes MessageGeneralActivity, first setting RESULT_OK when the
 * loading flag is set.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the screen and optionally signals refresh when data changed.
 */
class MessageGeneralBackListener implements View.OnClickListener {
    final MessageGeneralActivity activity;

    MessageGeneralBackListener(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // MessageGeneralItemHandler sets loading after marking an item read. If the flag is still
        // false, finish runs with no result set.
        if (this.activity.loading) {
            this.activity.setResult(Activity.RESULT_OK);
        }

        this.activity.finish();
    }
}
