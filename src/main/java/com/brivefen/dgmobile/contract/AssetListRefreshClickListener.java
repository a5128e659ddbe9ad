/*
 * Back-to-top click handler for AssetListFragment: it scrolls the list to the top, then hides the
 * button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class AssetListRefreshClickListener implements View.OnClickListener {

    final AssetListFragment fragment;

    AssetListRefreshClickListener(AssetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHelper.scrollToTop(fragment.listView);
        fragment.refreshHelper.setTopButtonVisible(false);
    }
}
