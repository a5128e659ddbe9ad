/*
 * Turns pull-to-refresh gestures on the government work list into page requests: pulling the
 * header reloads page 1, and pulling the footer, depending on the activity's hasMore flag, either
 * shows a no-more-data toast and posts message 1 or requests page + 1.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GovernmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final GovernmentworkActivity activity;

    GovernmentRefreshListener(GovernmentworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The header and footer checks are separate, so a refresh that reports both as shown runs
        // both branches.
        if (refreshView.isShownHeader()) {
            activity.requestList(1);
        }
        if (refreshView.isShownFooter()) {
            if (activity.hasMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data),
                        Toast.LENGTH_SHORT).show();
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.requestList(activity.page + 1);
            }
        }
    }
}
