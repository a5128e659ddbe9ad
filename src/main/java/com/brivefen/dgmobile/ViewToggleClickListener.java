package com.brivefen.dgmobile;

import android.view.View;

/**
 * Scrolls the view captured at construction, not the clicked button, back to its top and hides
 * the back-to-top button.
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
        activity.guideHelper.scrollToTop(view);
        activity.guideHelper.setTopButtonVisible(false);
    }
}
