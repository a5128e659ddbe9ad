package com.brivefen.dgmobile;

import android.view.View;

/**
 * Removes the guide view captured at construction, not the clicked view, and clears the showing
 * flag.
 */
final class ViewToggleClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final View view;
    ViewToggleClickListener(final BaseActivity activity, final View view) {
        super();
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        activity.guideHelper.removeGuideView(view);
        activity.guideHelper.setShowing(false);
    }
}
