/*
 * Pages RequireMineActivity's list from pull-to-refresh. A shown header reloads page 1. A shown
 * footer either requests page + 1 or, when hasMore is set, shows the no_more_data toast and posts
 * message 1 to the activity's handler. The two checks are independent, so both can run in one
 * call.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 数据列表刷新监听器
 *
 */
class RequireMineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RequireMineActivity activity;

    RequireMineRefreshListener(RequireMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        if (refreshView.isShownHeader()) {

            activity.loadPage(1);
        }

        if (refreshView.isShownFooter()) {

            if (activity.hasMore) {

                Toast.makeText(activity,
                        activity.getString(R.string.no_more_data),
                        Toast.LENGTH_SHORT).show();
                activity.handler.sendEmptyMessage(1);
            } else {

                activity.loadPage(activity.page + 1);
            }

        }
    }

}
