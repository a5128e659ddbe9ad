/*
 * Click handler for ApprovalContractFragment's top button: scrolls the owner's scrollView to the
 * top and hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ContractScrollClickListener implements View.OnClickListener {
    final ApprovalContractFragment owner;

    ContractScrollClickListener(ApprovalContractFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.scrollHelper.scrollToTop(owner.scrollView);
        owner.scrollHelper.setTopButtonVisible(false);
    }
}
