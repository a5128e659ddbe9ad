/*
 * Handles a click on the other-info fragment's scroll-to-top button: scrolls its scroll view to
 * the top, then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class OtherInfoScrollClickListener implements View.OnClickListener {

    private final ContractOtherInfoFragment host;

    OtherInfoScrollClickListener(ContractOtherInfoFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.pullHelper.scrollToTop(host.scrollView);
        host.pullHelper.setTopButtonVisible(false);
    }
}
