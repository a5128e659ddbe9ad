/*
 * Click handler bound when the approval list becomes visible; it scrolls to the top and hides the
 * back-to-top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ProgressRetryClickListener implements View.OnClickListener {

    final ApprovalChangeListFragment fragment;

    ProgressRetryClickListener(ApprovalChangeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHelper.scrollToTop(fragment.scrollView);
        fragment.refreshHelper.setTopButtonVisible(false);
    }

}
