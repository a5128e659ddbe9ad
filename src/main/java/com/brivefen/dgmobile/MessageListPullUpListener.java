package com.brivefen.dgmobile;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Handles pull-to-refresh for the second category list.
 */
class MessageListPullUpListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageListActivity activity;

    MessageListPullUpListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> arg0) {
        if (arg0.isShownHeader()) {
            // Category 3 is requested only when isShownHeader() holds. Its timeout closes the second list.
            this.activity.requestClassification(3);
        }
    }
}
