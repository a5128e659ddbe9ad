package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh handler.
 */
class ApprovalListRefreshListener implements PullToRefreshBase.c<ListView> {
    final ApprovalListActivity activity;

    ApprovalListRefreshListener(ApprovalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> p2Refresh) {
        // m() and n() are checked separately, so one call can both reload page 1 and run the
        // second branch.
        if (p2Refresh.m()) {
            activity.requestDate(1);
        }
        if (p2Refresh.n()) {
            // When hasMore is set, a notice is shown and commonAdapter gets message 1. Otherwise
            // page + 1 is requested.
            if (activity.hasMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                activity.commonAdapter.sendEmptyMessage(1);
            } else {
                activity.requestDate(activity.page + 1);
            }
        }
    }
}
