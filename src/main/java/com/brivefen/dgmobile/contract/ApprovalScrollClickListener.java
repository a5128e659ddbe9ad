/*
 * Handles a tap on the top button attached in onCreateView: scrolls the fragment's pull-to-refresh
 * view back to the top and hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ApprovalScrollClickListener implements View.OnClickListener {
    final ApprovalCollectInfoFragment fragment;

    ApprovalScrollClickListener(ApprovalCollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollHelper.scrollToTop(fragment.scrollView);
        fragment.scrollHelper.setTopButtonVisible(false);
    }
}
