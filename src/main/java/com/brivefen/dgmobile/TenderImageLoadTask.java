/*
 * Starts an asynchronous image load for one TanderInfo through the shared ImageLoader, with
 * TenderImageLoadListener reporting back to the activity.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.TanderInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class TenderImageLoadTask implements Runnable {
    final ListDetailActivity activity;
    final TanderInfo info;

    TenderImageLoadTask(ListDetailActivity activity, TanderInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // 9991: image not loaded yet
        if (info.getImage_state() == 9991) {
            // Items in any other state are skipped, so running the task again once the listener
            // has changed the state does nothing.
            ImageLoader.getInstance().loadImage(info.getImage_url(), new TenderImageLoadListener(this));
        }
    }
}
