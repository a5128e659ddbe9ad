/*
 * Handles pull-to-refresh on the regulations list. A header pull requests page 1; a footer pull
 * either shows a no-more-data toast and sends message 1 to refreshHandler, or requests the page
 * after currentPage.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RegulationsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RegulationsListActivity activity;

    RegulationsRefreshListener(RegulationsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.isShownHeader()) {
            this.activity.requestPage(1);
        }
        if (refreshView.isShownFooter()) {
            if (this.activity.hasMore) {
                Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                this.activity.refreshHandler.sendEmptyMessage(1);
            } else {
                // For example, with currentPage at 2, this requests page 3.
                this.activity.requestPage(this.activity.currentPage + 1);
            }
        }
    }
}
