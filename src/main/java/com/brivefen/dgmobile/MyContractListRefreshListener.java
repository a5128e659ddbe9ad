/*
 * Handles pull-to-refresh on the contract list: a header pull requests page 1, and a footer pull
 * requests the page after activity.page.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyContractListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyContractListActivity activity;

    MyContractListRefreshListener(MyContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (pullToRefreshBase.isShownHeader()) {
            activity.requestPage(1);
        }
        if (pullToRefreshBase.isShownFooter()) {
            // When hasMore is true no request is made; a toast is shown and message 1 is sent to
            // the handler instead.
            if (activity.hasMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), 0).show();
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.requestPage(activity.page + 1);
            }
        }
    }
}
