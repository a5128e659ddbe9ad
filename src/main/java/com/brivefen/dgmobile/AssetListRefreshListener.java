/*
 * Handles pull-to-refresh gestures on the asset list. A header pull reloads page 1. A footer pull,
 * once activity.allLoaded is true, shows the no_more_data toast briefly and sends message 1 to
 * dataLoader. Otherwise it loads the next page, for example page 4 after page 3.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AssetListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AssetListActivity activity;

    AssetListRefreshListener(AssetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if ((refreshView.isShownHeader())) {
            this.activity.loadPage(1);
        }
        if ((refreshView.isShownFooter())) {
            if (this.activity.allLoaded) {
                Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), 0).show();
                this.activity.dataLoader.sendEmptyMessage(1);
            } else {
                this.activity.loadPage(1 + this.activity.currentPage);
            }
        }
    }
}
