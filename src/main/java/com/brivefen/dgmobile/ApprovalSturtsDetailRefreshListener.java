/*
 * Handles pull-to-refresh gestures on the approval detail scroll view. A header pull reloads page
 * 1. A footer pull, while activity.hasMore is true, shows the no_more_data toast briefly and sends
 * message 1 to the activity handler. Otherwise it loads currentPage + 1, for example page 3 after
 * page 2. The two checks are independent, so both branches can run for one gesture.
 */
package com.brivefen.dgmobile;

import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ApprovalSturtsDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ApprovalSturtsDetailActivity activity;

    ApprovalSturtsDetailRefreshListener(ApprovalSturtsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (refreshView.isShownHeader()) {
            this.activity.loadPage(1);
        }
        if (refreshView.isShownFooter()) {
            if (this.activity.hasMore) {
                Toast.makeText(this.activity, this.activity
                        .getString(R.string.no_more_data), 0).show();
                this.activity.handler.sendEmptyMessage(1);
            } else {
                this.activity.loadPage(this.activity.currentPage + 1);
            }
        }
    }
}
