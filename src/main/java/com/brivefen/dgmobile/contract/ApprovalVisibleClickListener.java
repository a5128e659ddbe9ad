/*
 * Top-button handler attached each time the fragment becomes visible; like the one from
 * onCreateView, it scrolls to the top and hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ApprovalVisibleClickListener implements View.OnClickListener {
    final ApprovalCollectInfoFragment fragment;

    ApprovalVisibleClickListener(ApprovalCollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollHelper.scrollToTop(fragment.scrollView);
        fragment.scrollHelper.setTopButtonVisible(false);
    }
}
