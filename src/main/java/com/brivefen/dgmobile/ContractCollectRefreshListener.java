/*
 * Pages the two tabs of the contract collect screen on pull. Tab 1 keeps its own end flag and page
 * (getListEnd, getPage), tab 2 keeps unGetListEnd and unGetPage, and each tab signals its own
 * message code when no more data is left. A footer pull on any other tab does nothing.
 */
package com.brivefen.dgmobile;

import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ContractCollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ContractCollectListActivity activity;
    ContractCollectRefreshListener(final ContractCollectListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // When isShownHeader() is true, the current tab reloads from page 1.
        if (pullToRefreshBase.isShownHeader()) {
            activity.loadContracts(1, activity.currentTab);
        }

        if (pullToRefreshBase.isShownFooter()) {
            // Tab 1 at its end shows a toast and sends message 1; otherwise it loads getPage plus
            // one, so page 2 brings page 3.
            if (activity.currentTab == 1) {
                if (activity.getListEnd) {
                    Toast.makeText(activity,
                            activity.getString(R.string.no_more_data),
                            Toast.LENGTH_SHORT).show();
                    activity.messageHandler.sendEmptyMessage(1);
                } else {
                    activity.loadContracts((activity.getPage + 1), 1);
                }
            } else if (activity.currentTab == 2) {
                if (pullToRefreshBase.isShownHeader()) {
                    activity.loadContracts(1, 2);
                }

                if (pullToRefreshBase.isShownFooter()) {
                    // Tab 2 at its end sends message 2 instead; otherwise unGetPage plus one is
                    // loaded, so page 4 brings page 5.
                    if (activity.unGetListEnd) {
                        Toast.makeText(activity,
                                activity.getString(R.string.no_more_data),
                                Toast.LENGTH_SHORT).show();
                        activity.messageHandler.sendEmptyMessage(2);
                    } else {
                        activity.loadContracts((activity.unGetPage + 1), 2);
                    }
                }
            }
        }

    }
}
