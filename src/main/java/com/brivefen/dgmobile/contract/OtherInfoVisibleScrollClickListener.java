/*
 * Attached when ContractOtherInfoFragment becomes visible; a click scrolls its scroll view to the
 * top and then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class OtherInfoVisibleScrollClickListener implements View.OnClickListener {

    private final ContractOtherInfoFragment host;

    OtherInfoVisibleScrollClickListener(ContractOtherInfoFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.pullHelper.scrollToTop(host.scrollView);
        host.pullHelper.setTopButtonVisible(false);
    }
}
