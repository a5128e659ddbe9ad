/*
 * Handles pull-to-refresh on either bid-list tab, using the list view's tag to choose which page
 * counter and last-page flag to read, then asks the activity for page 1 or the next page.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyBidListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyBidListActivity activity;

    MyBidListRefreshListener(MyBidListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The view's tag must be set, or toString throws.
        String tag = pullToRefreshBase.getTag().toString();
        // A tag other than "0" or "1" keeps page 1 and noMoreData false, so a footer pull asks for
        // page 2.
        int page = 1;
        boolean noMoreData = false;
        if ("0".equals(tag)) {
            page = activity.bidPartPage;
            noMoreData = activity.bidPartIsLastPage;
        } else if ("1".equals(tag)) {
            page = activity.finishedPage;
            noMoreData = activity.finishedIsLastPage;
        }
        // isShownHeader() and isShownFooter() are checked separately. If both are true, page 1 is
        // requested before the next-page branch runs.
        if (pullToRefreshBase.isShownHeader()) {
            activity.loadBidList(1, tag);
        }
        if (pullToRefreshBase.isShownFooter()) {
            // Example: with bidPartPage 3 on tab "0", a footer pull requests page 4; once the last
            // page is loaded, a toast is shown and message 1 is sent instead.
            if (noMoreData) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), 0).show();
                activity.uiHandler.sendEmptyMessage(1);
                return;
            }
            activity.loadBidList(page + 1, tag);
        }
    }
}
