/*
 * Pushes the current items into the adapter of the tab named by activity.tabType and ends that
 * list's pull-to-refresh.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class MyBidListLoadHandler implements CallbackHandler.MessageCallback {
    final MyBidListActivity activity;

    MyBidListLoadHandler(MyBidListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        // Tab "0" is the bid-part list; any other value, including null, goes to the finished
        // list.
        if ("0".equals(activity.tabType)) {
            activity.bidPartAdapter.setDataList(activity.bidPartItems);
            activity.bidPartListView.onRefreshComplete();
        } else {
            activity.finishedAdapter.setDataList(activity.finishedItems);
            activity.finishedListView.onRefreshComplete();
        }
    }
}
