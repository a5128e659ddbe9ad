/*
 * Click handler that passes one watch entry's id to its adapter's unwatch listener.
 */
package com.brivefen.dgmobile.adapter;

import android.view.View;

import com.brivefen.dgmobile.vo.WatchVo;

class WatchUnwatchClickListener implements View.OnClickListener {
    final WatchListAdapter adapter;
    final WatchVo.DatalistVo watch;

    WatchUnwatchClickListener(WatchListAdapter adapter, WatchVo.DatalistVo watch) {
        super();
        this.adapter = adapter;
        this.watch = watch;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter at click time, not when this object was created.
        adapter.listener.onUnwatch(watch.getZbid());
    }

}
