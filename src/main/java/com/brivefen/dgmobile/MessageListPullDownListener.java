package com.brivefen.dgmobile;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Handles pull-to-refresh for the To Do list.
 */
class MessageListPullDownListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageListActivity activity;

    MessageListPullDownListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> arg0) {
        // Category 1 is requested only when isShownHeader() holds. Otherwise this listener sends nothing.
        if (arg0.isShownHeader()) {
            this.activity.requestClassification(1);
        }
    }
}
