/*
 * Handles pull-to-refresh gestures on the auctions list. A header pull reloads page 1. A footer
 * pull, once activity.lastPage is true, shows the no_more_data toast briefly and sends message 1
 * to dataHandler. Otherwise it loads currentPage + 1, for example page 2 after page 1.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AuctionsListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AuctionsListActivity activity;

    AuctionsListRefreshListener(AuctionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.isShownHeader()) {
            this.activity.loadPage(1);
        }
        if (refreshView.isShownFooter()) {
            if (this.activity.lastPage) {
                Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), 0).show();
                this.activity.dataHandler.sendEmptyMessage(1);
            } else {
                this.activity.loadPage(this.activity.currentPage + 1);
            }
        }
    }
}
