/*
 * Handles pull-to-refresh gestures on the announcement ListView by asking AnnouncementActivity to
 * load pages: a pull on the header reloads page 1, and a pull on the footer either shows a
 * no-more-data toast and ends the refresh through refreshHandler, or loads the page after
 * activity.page.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AnnouncementRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

    final AnnouncementActivity activity;

    AnnouncementRefreshListener(AnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.isShownHeader()) {
            activity.loadPage(1);
        }
        if (refreshView.isShownFooter()) {
            if (activity.hasMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                activity.refreshHandler.sendEmptyMessage(1);
            } else {
                // For example, with activity.page at 3, this requests page 4.
                activity.loadPage(activity.page + 1);
            }
        }
    }
}
