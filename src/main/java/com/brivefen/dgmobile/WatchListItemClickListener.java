/*
 * Opens WatchTanderListActivity for the tapped watch entry, passing its zbid.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.WatchVo;

/**
 * ListView Item 点击事件回调
 */
class WatchListItemClickListener implements AdapterView.OnItemClickListener {

    final WatchListActivity activity;

    WatchListItemClickListener(WatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows whose id is -1, such as header or footer rows, are ignored; any other id is used
        // directly as the index into the watch list.
        if (l != -1) {
            WatchVo.DatalistVo vo = activity.adapter.getWatches().get((int) l);
            WatchTanderListActivity.start(activity, vo.getZbid());
        }
    }
}
