/*
 * Pull-to-refresh handler for the statistics list that decides which page to load. A header pull
 * reloads the first page. A footer pull either loads the next page or shows a no-more-data toast
 * and sends message 1 through refreshHandler.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StatisticsListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final StatisticsListActivity activity;

    StatisticsListRefreshListener(StatisticsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both checks run independently, so when isShownHeader() and isShownFooter() are both true both branches execute.
        if (refreshView.isShownHeader()) {
            activity.loadPage(1);
        }
        if (refreshView.isShownFooter()) {
            // While hasMore is true, the footer pull only shows the toast and sends message 1.
            // When it is false, the page after currentPage loads; for example, currentPage 3 leads
            // to loadPage(4).
            if (activity.hasMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data),
                        Toast.LENGTH_SHORT).show();
                activity.refreshHandler.sendEmptyMessage(1);
            } else {
                activity.loadPage(activity.currentPage + 1);
            }
        }
    }
}
