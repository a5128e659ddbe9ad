/*
 * A header pull always asks for page 1. A footer pull with act.hasMore true only shows the
 * no-more-data toast and sends message 1 to partHandler, which is the same message the timeout
 * path sends. Otherwise the footer pull asks for act.page + 1.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/* Pull-to-refresh listener for the list in EmailPartListActivity: reloads the first page
   or loads the next one. */
class EmailPartRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final EmailPartListActivity act;

    EmailPartRefreshListener(EmailPartListActivity act) {
        this.act = act;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.isShownHeader()) {
            act.requestPartList(1);
        }
        if (refreshView.isShownFooter()) {
            if (act.hasMore) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(act, act.getString(R.string.no_more_data), 0).show();
                act.partHandler.sendEmptyMessage(1);
            } else {
                act.requestPartList(act.page + 1);
            }
        }
    }
}
