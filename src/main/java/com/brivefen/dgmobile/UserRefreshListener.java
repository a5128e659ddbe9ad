/*
 * Handles pull-to-refresh on the user management list, turning pulls into loadPage calls on
 * UserManagementActivity from its page counter and reachedEnd flag.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final UserManagementActivity activity;

    UserRefreshListener(UserManagementActivity userManagementActivity) {
        this.activity = userManagementActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Both checks run. isShownHeader() reloads page 1; isShownFooter() fetches page + 1, e.g. page 1 loads 2.
        if (pullToRefreshBase.isShownHeader()) {
            this.activity.loadPage(1);
        }
        if (pullToRefreshBase.isShownFooter()) {
            // At the end of the data, a footer pull only shows a short toast and sends message 1
            // to refreshHandler; the return skips loadPage, so page stays unchanged.
            if (this.activity.reachedEnd) {
                Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), 0).show();
                this.activity.refreshHandler.sendEmptyMessage(1);
                return;
            }
            this.activity.loadPage(this.activity.page + 1);
        }
    }
}
