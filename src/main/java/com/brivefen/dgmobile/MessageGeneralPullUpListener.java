/*
 * Pull-to-refresh listener for the read list, which is message type "2". The header reloads page
 * 1. The footer either loads page readPage + 1 or, when readHasMore is true, shows a no-more-data
 * toast and sends message 1 to unreadLoader.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refreshes and pages the read message list.
 */
class MessageGeneralPullUpListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageGeneralActivity activity;

    MessageGeneralPullUpListener(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> arg0) {
        // Both checks are independent, so a refresh with header and footer both shown triggers
        // both.
        if (arg0.isShownHeader()) {
            this.activity.loadList(1, "2");
        }

        if (arg0.isShownFooter()) {
            // No request is made here. The empty message 1 goes to unreadLoader, not to a loader
            // of the read list.
            if (this.activity.readHasMore) {
                Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                this.activity.unreadLoader.sendEmptyMessage(1);
            } else {
                // Paging counts from readPage. After page 1, page 2 of type "2" is requested.
                this.activity.loadList(this.activity.readPage + 1, "2");
            }
        }
    }
}
