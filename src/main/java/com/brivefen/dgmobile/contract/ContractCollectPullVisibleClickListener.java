/*
 * Attached when ContractCollectFragment becomes visible; a click scrolls refreshLayout to the top
 * and then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ContractCollectPullVisibleClickListener implements View.OnClickListener {

    private final ContractCollectFragment host;

    ContractCollectPullVisibleClickListener(ContractCollectFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.pullHelper.scrollToTop(host.refreshLayout);
        host.pullHelper.setTopButtonVisible(false);
    }
}
