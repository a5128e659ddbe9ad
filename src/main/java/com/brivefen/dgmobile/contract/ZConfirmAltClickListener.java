/*
 * On click, scrolls ApprovalBreakFragment's scrollView to the top through its helper and hides the
 * top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ZConfirmAltClickListener implements View.OnClickListener {
    final ApprovalBreakFragment owner;

    ZConfirmAltClickListener(ApprovalBreakFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.helper.scrollToTop(owner.scrollView);
        owner.helper.setTopButtonVisible(false);
    }
}
