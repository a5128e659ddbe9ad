/*
 * Same action as ContractScrollClickListener, installed when ApprovalContractFragment becomes
 * visible: scroll the owner's scrollView up and hide the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ContractScrollListener implements View.OnClickListener {
    final ApprovalContractFragment owner;

    ContractScrollListener(ApprovalContractFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.scrollHelper.scrollToTop(owner.scrollView);
        owner.scrollHelper.setTopButtonVisible(false);
    }
}
