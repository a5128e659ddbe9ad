/*
 * Handles pull-to-refresh on the guide list: a header pull loads page 1, and a footer pull loads
 * currentPage + 1 unless loadedAll is set.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OnlineGuideListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OnlineGuideListActivity activity;

    OnlineGuideListRefreshListener(OnlineGuideListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (pullToRefreshBase.isShownHeader()) {
            activity.loadPage(1);
        }
        if (pullToRefreshBase.isShownFooter()) {
            // Once every page is loaded, a toast is shown and message 1 goes to loader instead of
            // a new request.
            if (activity.loadedAll) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), 0).show();
                activity.loader.sendEmptyMessage(1);
            } else {
                activity.loadPage(activity.currentPage + 1);
            }
        }
    }
}
