/*
 * Back-to-top click handler for ApprovalChangeListFragment: it scrolls the pull-up scroll view to
 * the top, then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ProgressRefreshClickListener implements View.OnClickListener {

    final ApprovalChangeListFragment fragment;

    ProgressRefreshClickListener(ApprovalChangeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHelper.scrollToTop(fragment.scrollView);
        fragment.refreshHelper.setTopButtonVisible(false);
    }
}
