/*
 * Handles a click for ApplyProjectFragment: scrolls its scrollView to the top through its
 * scrollHelper, then hides the top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ScrollResetClickListener implements View.OnClickListener {

    private final ApplyProjectFragment host;

    ScrollResetClickListener(ApplyProjectFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.scrollHelper.scrollToTop(host.scrollView);
        host.scrollHelper.setTopButtonVisible(false);
    }
}
