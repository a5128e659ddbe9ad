/*
 * Attached when AssetBasicFragment becomes visible; a click scrolls the fragment's scroll view to
 * the top and then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class AssetBasicVisibleScrollClickListener implements View.OnClickListener {

    private final AssetBasicFragment host;

    AssetBasicVisibleScrollClickListener(AssetBasicFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.pullHelper.scrollToTop(host.scrollView);
        host.pullHelper.setTopButtonVisible(false);
    }
}
