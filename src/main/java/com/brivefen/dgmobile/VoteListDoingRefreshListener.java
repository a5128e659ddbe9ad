/*
 * Pull-to-refresh handler for the doing list: pulling the header reloads page 1, and pulling the
 * footer loads the next page unless the activity marks the list as ended.
 */
package com.brivefen.dgmobile;

import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新和上拉加载回调
 */
class VoteListDoingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final VoteListActivity activity;

    VoteListDoingRefreshListener(VoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        if (listViewPullToRefreshBase.isShownHeader()) {
            //下拉刷新
            activity.loadVotes(1, "doing");
        }

        // Checked on its own, not as an else, so both branches run if header and footer are both
        // shown.
        if (listViewPullToRefreshBase.isShownFooter()) {
            //上拉加载
            if (activity.doingEnded) {
                Toast toast = Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                toast.show();
                // With no more pages, a what 2 message tagged doing goes to messageHandler in
                // place of a request.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = "doing";
                activity.messageHandler.sendMessage(msg);
            } else {
                // Example: doingPage 1 requests page 2.
                activity.loadVotes(activity.doingPage + 1, "doing");
            }

        }
    }
}
