/*
 * Decides what a pull on the tender list loads. A header pull reloads page 1, and a footer pull
 * loads page + 1 unless every page is already loaded.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TanderListRefreshListener implements
PullToRefreshBase.OnRefreshListener<ListView> {

    final TanderListActivity activity;

    TanderListRefreshListener(TanderListActivity tanderListActivity) {
        activity = tanderListActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> v) {
        if (v.isShownHeader()) {
            this.activity.loadPage(1);
        }

        // The two checks are independent, so if the header and footer are both shown, both
        // branches act.
        if (v.isShownFooter()) {
            if (this.activity.allLoaded) {
                // Toast duration 0 is Toast.LENGTH_SHORT. Message 1 to refreshHandler is the same
                // message the data callback sends on timeout.
                Toast.makeText(this.activity,
                        this.activity.getString(R.string.no_more_data), 0)
                        .show();
                this.activity.refreshHandler.sendEmptyMessage(1);
            } else {
                this.activity.loadPage(this.activity.page + 1);
            }
        }
    }
}
