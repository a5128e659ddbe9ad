/*
 * Pull-to-refresh listener for the unread list, which is message type "1". The header reloads page
 * 1. The footer either loads the next page or, when unreadHasMore is true, shows a no-more-data
 * toast and sends message 1 to unreadLoader.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refreshes and pages the unread message list.
 */
class MessageGeneralPullDownListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageGeneralActivity activity;

    MessageGeneralPullDownListener(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> arg0) {
        // Header and footer are checked separately, so if both are shown, both actions run.
        if (arg0.isShownHeader()) {
            this.activity.loadList(1, "1");
        }

        if (arg0.isShownFooter()) {
            // In this branch no request is made. The toast and the empty message 1 on unreadLoader
            // are all that happens.
            if (this.activity.unreadHasMore) {
                Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                this.activity.unreadLoader.sendEmptyMessage(1);
            } else {
                // The next page is one past unreadPage. After page 2, page 3 is requested.
                this.activity.loadList(this.activity.unreadPage + 1, "1");
            }
        }
    }
}
