/*
 * Top-button handler attached each time ContractInfoFragment becomes visible: scrolls to the top,
 * then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ContractVisibleClickListener implements View.OnClickListener {
    final ContractInfoFragment fragment;

    ContractVisibleClickListener(ContractInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollHelper.scrollToTop(fragment.scrollView);
        fragment.scrollHelper.setTopButtonVisible(false);
    }
}
