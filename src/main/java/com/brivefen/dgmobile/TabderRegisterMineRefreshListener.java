/*
 * Pull-to-refresh handler for the user's tender register list. A header pull reloads from the
 * first page.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TabderRegisterMineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TabderRegisterMineListActivity activity;

    TabderRegisterMineRefreshListener(TabderRegisterMineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both checks run independently; isShownHeader() reloads from page 1.
        if (refreshView.isShownHeader()) {
            activity.loadPage(1);
        }
        if (refreshView.isShownFooter()) {
            // On a footer pull, loadingMore true shows the no-more-data toast and sends message 1
            // to the activity's handler. When loadingMore is false, a footer pull does nothing.
            if (activity.loadingMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data),
                        Toast.LENGTH_SHORT).show();
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
