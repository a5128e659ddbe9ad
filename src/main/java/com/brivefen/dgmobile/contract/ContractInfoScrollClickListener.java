/*
 * Top-button handler attached by ContractInfoFragment in onCreateView: scrolls its scroll view to
 * the top, then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ContractInfoScrollClickListener implements View.OnClickListener {
    final ContractInfoFragment fragment;

    ContractInfoScrollClickListener(ContractInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollHelper.scrollToTop(fragment.scrollView);
        fragment.scrollHelper.setTopButtonVisible(false);
    }
}
