/*
 * Handles a click on the asset fragment's scroll-to-top button: scrolls the fragment's scroll view
 * to the top, then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class AssetBasicScrollClickListener implements View.OnClickListener {

    private final AssetBasicFragment host;

    AssetBasicScrollClickListener(AssetBasicFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.pullHelper.scrollToTop(host.scrollView);
        host.pullHelper.setTopButtonVisible(false);
    }
}
