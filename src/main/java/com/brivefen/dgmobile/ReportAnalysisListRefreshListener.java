/*
 * Drives paging of the report-analysis list from pull-to-refresh gestures. A shown header reloads
 * page 1. A shown footer either requests page + 1 or, when the activity's hasMore flag is set,
 * shows the no_more_data toast and posts message 1 to its loader handler.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 数据列表刷新监听器
 */
class ReportAnalysisListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ReportAnalysisListActivity activity;

    ReportAnalysisListRefreshListener(ReportAnalysisListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.isShownHeader()) {

            activity.loadPage(1);

        }

        if (refreshView.isShownFooter()) {

            if (activity.hasMore) {

                Toast.makeText(
                        activity,
                        activity.getString(R.string.no_more_data),
                        Toast.LENGTH_SHORT)
                        .show();
                activity.loader.sendEmptyMessage(1);

            } else {

                activity.loadPage(activity.page + 1);

            }

        }
    }


}
