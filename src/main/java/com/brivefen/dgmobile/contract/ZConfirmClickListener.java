/*
 * On click, uses ApprovalBreakFragment's helper to scroll its scrollView to the top and then hide
 * the top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ZConfirmClickListener implements View.OnClickListener{
    final ApprovalBreakFragment owner;

    ZConfirmClickListener(ApprovalBreakFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.helper.scrollToTop(owner.scrollView);
        owner.helper.setTopButtonVisible(false);
    }
}
