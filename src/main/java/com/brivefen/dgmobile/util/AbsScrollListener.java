/*
 * Turns list and grid scroll callbacks into show or hide calls on the shared ScrollTopHelper, by
 * comparing an estimated pixel offset with listShowThreshold.
 */
package com.brivefen.dgmobile.util;

import android.view.View;
import android.widget.AbsListView;

class AbsScrollListener implements AbsListView.OnScrollListener {
    final ScrollTopHelper helper;

    AbsScrollListener(ScrollTopHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no child, as in an empty list, the button is left as it is.
        View c = view.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int top = -c.getTop();
            // Treats every row as the first child's height: position 3, height 40 and top -15 give
            // 3*40+15 = 135, which is above 100, so the button shows.
            int positionReal = firstVisiblePosition * c.getHeight() + top;
            if (positionReal > this.helper.listShowThreshold) {
                this.helper.setTopButtonVisible(true);
            } else {
                this.helper.setTopButtonVisible(false);
            }
        }
    }
}
