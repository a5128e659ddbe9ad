/*
 * Forwards a pull-to-refresh gesture to the fragment's OnRefreshCallback. With no callback set it
 * does nothing, and the indicator keeps spinning until loadCollectData runs.
 */
package com.brivefen.dgmobile.contract;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContractCollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final ContractCollectFragment host;

    ContractCollectRefreshListener(ContractCollectFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (host.callback != null) {
            host.callback.onRefresh();
        }
    }
}
