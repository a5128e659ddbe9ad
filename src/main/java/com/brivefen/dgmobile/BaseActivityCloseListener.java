/*
 * Closes the owning activity when the clicked view is tapped.
 */
package com.brivefen.dgmobile;

import android.view.View;

final class BaseActivityCloseListener implements View.OnClickListener {
    final BaseActivity activity;
    BaseActivityCloseListener(final BaseActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
