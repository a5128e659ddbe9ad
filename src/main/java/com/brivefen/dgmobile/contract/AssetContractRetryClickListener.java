/*
 * Click handler bound when the contract fragment becomes visible; it scrolls the fragment's scroll
 * view to the top and hides the back-to-top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class AssetContractRetryClickListener implements View.OnClickListener {

    final AssetContractBasicFragment fragment;

    AssetContractRetryClickListener(AssetContractBasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHelper.scrollToTop(fragment.scrollView);
        fragment.refreshHelper.setTopButtonVisible(false);
    }

}
