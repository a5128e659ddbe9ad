package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Supports pull-to-refresh and manual paging in the single-type list.
 */
class MessageSingleGeneralPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageSingleGeneralActivity activity;

    MessageSingleGeneralPullListener(MessageSingleGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> arg0) {
        // A single refresh can pass both checks.
        if (arg0.isShownHeader()) {
            this.activity.loadPage(1);
        }

        if (arg0.isShownFooter()) {
            // When isLastPage is true, no request is made: a toast shows and message 1 closes the
            // refresh. Otherwise page + 1 loads.
            if (this.activity.isLastPage) {
                Toast.makeText(this.activity, this.activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                this.activity.dataHandler.sendEmptyMessage(1);
            } else {
                this.activity.loadPage(this.activity.page + 1);
            }
        }
    }
}
