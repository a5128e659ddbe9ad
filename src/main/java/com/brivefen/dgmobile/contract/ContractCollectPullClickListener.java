/*
 * Handles a click on the collect fragment's scroll-to-top button: scrolls refreshLayout to the
 * top, then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ContractCollectPullClickListener implements View.OnClickListener {

    private final ContractCollectFragment host;

    ContractCollectPullClickListener(ContractCollectFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.pullHelper.scrollToTop(host.refreshLayout);
        host.pullHelper.setTopButtonVisible(false);
    }
}
