/*
 * Click handler bound when the asset list becomes visible; it scrolls the list to the top and
 * hides the back-to-top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class AssetListRetryClickListener implements View.OnClickListener {

    final AssetListFragment fragment;

    AssetListRetryClickListener(AssetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHelper.scrollToTop(fragment.listView);
        fragment.refreshHelper.setTopButtonVisible(false);
    }

}
