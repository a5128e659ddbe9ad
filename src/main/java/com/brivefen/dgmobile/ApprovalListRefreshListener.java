/*
 * Pull-to-refresh handler for ApprovalListActivity. A pulled header reloads page 1, and a pulled
 * footer requests activity.page + 1 unless hasMore is set; for example, with page 3 a footer pull
 * requests page 4.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ApprovalListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ApprovalListActivity activity;

    ApprovalListRefreshListener(ApprovalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> p2Refresh) {
        // isShownHeader() and isShownFooter() are checked separately, so one call can both reload page 1 and run the
        // second branch.
        if (p2Refresh.isShownHeader()) {
            activity.requestList(1);
        }
        if (p2Refresh.isShownFooter()) {
            // When hasMore is true, no request is made: the no-more-data toast shows and message 1
            // goes to commonAdapter, so the footer pull ends without a new page.
            if (activity.hasMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                activity.commonAdapter.sendEmptyMessage(1);
            } else {
                activity.requestList(activity.page + 1);
            }
        }
    }
}
