/*
 * Top-button handler attached by OtherInfoFragment in onCreateView: scrolls its scroll view to the
 * top, then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class AssetOtherInfoScrollClickListener implements View.OnClickListener {
    final OtherInfoFragment fragment;

    AssetOtherInfoScrollClickListener(OtherInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollHelper.scrollToTop(fragment.scrollView);
        fragment.scrollHelper.setTopButtonVisible(false);
    }
}
