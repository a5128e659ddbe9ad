/*
 * Handles pull-to-refresh on the turnover list, mapping pulls to loadPage calls on
 * TurnoverListActivity from its page counter and reachedEnd flag.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TurnoverRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TurnoverListActivity activity;

    TurnoverRefreshListener(TurnoverListActivity turnoverListActivity) {
        this.activity = turnoverListActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Both checks run. isShownHeader() reloads page 1; isShownFooter() fetches page + 1, e.g.
        // page 4 loads 5.
        if (pullToRefreshBase.isShownHeader()) {
            this.activity.loadPage(1);
        }
        if (pullToRefreshBase.isShownFooter()) {
            // When reachedEnd is already true, a footer pull shows a short toast, sends message 1
            // to refreshHandler and returns without loading, so repeated pulls at the end make no
            // requests.
            if (this.activity.reachedEnd) {
                Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), 0).show();
                this.activity.refreshHandler.sendEmptyMessage(1);
                return;
            }
            this.activity.loadPage(this.activity.page + 1);
        }
    }
}
