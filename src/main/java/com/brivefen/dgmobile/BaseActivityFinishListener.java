/*
 * Ends the owning activity through finish() when the view it is attached to is clicked.
 */
package com.brivefen.dgmobile;

import android.view.View;

final class BaseActivityFinishListener implements View.OnClickListener {
    final BaseActivity activity;
    BaseActivityFinishListener(final BaseActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
