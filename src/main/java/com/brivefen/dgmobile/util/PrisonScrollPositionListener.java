/*
 * Shows the back-to-top button once a PrisonScrollView's reported position passes showThreshold,
 * 50 by default, and hides it at or below that value.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.ui.PrisonScrollView;

class PrisonScrollPositionListener implements PrisonScrollView.ScrollPositionListener {
    final ScrollTopHelper helper;

    PrisonScrollPositionListener(ScrollTopHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollPositionChanged(int scrollPosition) {
        if (scrollPosition > helper.showThreshold) {
            helper.setTopButtonVisible(true);
        } else {
            helper.setTopButtonVisible(false);
        }
    }
}
