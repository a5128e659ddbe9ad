/*
 * Unwatch callback from WatchListAdapter that forwards the given id unchanged to the activity's
 * unfollow method.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.adapter.WatchListAdapter;

/**
 * 取消关注回调
 */
class WatchListSearchListener implements WatchListAdapter.OnUnwatchListener {

    final WatchListActivity activity;

    WatchListSearchListener(WatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnwatch(String id) {
        activity.unfollow(id);
    }
}
