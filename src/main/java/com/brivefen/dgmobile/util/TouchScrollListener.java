/*
 * Shows or hides the back-to-top button during touches by comparing the view's vertical scroll
 * offset with showThreshold.
 */
package com.brivefen.dgmobile.util;

import android.view.MotionEvent;
import android.view.View;

class TouchScrollListener implements View.OnTouchListener {
    final ScrollTopHelper helper;

    TouchScrollListener(ScrollTopHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (v.getScrollY() > this.helper.showThreshold) {
                this.helper.setTopButtonVisible(true);
            }
        }

        // Hiding waits for the finger to lift, and a scrollY of exactly showThreshold neither
        // shows nor hides.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getScrollY() < this.helper.showThreshold) {
                this.helper.setTopButtonVisible(false);
            }
        }
        // Returning false leaves the touch to the view, so scrolling still works.
        return false;
    }
}
