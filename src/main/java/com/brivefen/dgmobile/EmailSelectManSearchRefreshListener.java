package com.brivefen.dgmobile;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener for search results. Only the isShownHeader() case reruns the search, and other
 * pulls do nothing.
 */
class EmailSelectManSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final EmailSelectManSearchActivity act;

    EmailSelectManSearchRefreshListener(EmailSelectManSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.isShownHeader()) {
            act.refreshSearchResults();
        }
    }
}
