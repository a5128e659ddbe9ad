/*
 * Turns pull-to-refresh gestures on the IncreaseListActivity list into list requests, and each
 * request passes null as the second argument.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IncreaseListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final IncreaseListActivity activity;

    IncreaseListRefreshListener(IncreaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // isShownHeader() and isShownFooter() are checked independently. The first reloads page 1,
        // and the second asks for page + 1.
        if (refreshView.isShownHeader()) {
            activity.requestList(1, null);
        }

        if (refreshView.isShownFooter()) {
            // While isLoading is true no request is sent; the toast shows and message 1 goes to
            // the activity's handler instead.
            if (activity.isLoading) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                activity.handler.sendEmptyMessage(1);
            } else {
                // For example, with page 2 this requests page 3.
                activity.requestList(activity.page + 1, null);
            }
        }
    }
}
