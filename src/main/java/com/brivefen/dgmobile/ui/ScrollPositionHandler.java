/*
 * Polls a PrisonScrollView's vertical scroll position and reports it to the view's listener on
 * every message. While the position differs from the last stored one, it stores it and re-posts
 * itself after 5 ms, so polling stops once two reads match.
 */
package com.brivefen.dgmobile.ui;

import android.os.Handler;
import android.os.Message;

class ScrollPositionHandler extends Handler {
    final PrisonScrollView scrollView;

    ScrollPositionHandler(PrisonScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollX = scrollView.getScrollY();
        if (scrollView.scrollOffset != scrollX) {
            scrollView.scrollOffset = scrollX;
            scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5);
        }
        if (null != scrollView.listener) {
            scrollView.listener.onScrollPositionChanged(scrollX);
        }
    }
}
