/*
 * Click handler for ApprovalProjectFragment's top button: scrolls the owner's scrollView to the
 * top and hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ProjectScrollClickListener implements View.OnClickListener {
    final ApprovalProjectFragment owner;

    ProjectScrollClickListener(ApprovalProjectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.scrollHelper.scrollToTop(owner.scrollView);
        owner.scrollHelper.setTopButtonVisible(false);
    }
}
