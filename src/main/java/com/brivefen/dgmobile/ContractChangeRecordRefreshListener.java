/*
 * Drives paging for the change-record list when the user pulls. A pull at the top reloads page 1,
 * and a pull at the bottom loads the next page unless the activity has marked the last page.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ContractChangeRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContractChangeRecordListActivity activity;
    ContractChangeRecordRefreshListener(final ContractChangeRecordListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The isShownHeader() and isShownFooter() checks are independent, so both can run in a
        // single call.
        if (pullToRefreshBase.isShownHeader()) {
            activity.loadRecords(1, null);
        }

        if (pullToRefreshBase.isShownFooter()) {
            // On the last page no request is made: a toast says there is no more data, and message
            // 1 goes to refreshHandler.
            if (activity.lastPage) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data),
                        Toast.LENGTH_SHORT).show();
                activity.refreshHandler.sendEmptyMessage(1);
            } else {
                // The next page is currentPage plus one, so with currentPage 3 this asks for page
                // 4.
                activity.loadRecords((activity.currentPage + 1), null);
            }
        }
    }
}
