/*
 * Top-button handler attached each time OtherInfoFragment becomes visible: scrolls to the top,
 * then hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class OtherInfoVisibleClickListener implements View.OnClickListener {
    final OtherInfoFragment fragment;

    OtherInfoVisibleClickListener(OtherInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollHelper.scrollToTop(fragment.scrollView);
        fragment.scrollHelper.setTopButtonVisible(false);
    }
}
