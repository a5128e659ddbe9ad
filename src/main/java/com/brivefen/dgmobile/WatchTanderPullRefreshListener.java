/*
 * Pull-to-refresh handler for the watched-tender list: the header reloads page 1, and the footer
 * loads currentPage plus one unless lastPage is set.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * ListView 的下拉刷新和上拉加载回调
 */
class WatchTanderPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final WatchTanderListActivity activity;

    WatchTanderPullRefreshListener(WatchTanderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        if (listViewPullToRefreshBase.isShownHeader()) {
            activity.loadPage(1);
        }
        if (listViewPullToRefreshBase.isShownFooter()) {
            // At the last page a toast shows and empty message 1 goes to dataLoader instead of a
            // request.
            if (activity.lastPage) {
                Toast toast = Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                toast.show();
                activity.dataLoader.sendEmptyMessage(1);
            } else {
                // Example: currentPage 4 requests page 5.
                activity.loadPage(activity.currentPage + 1);
            }
        }
    }
}
