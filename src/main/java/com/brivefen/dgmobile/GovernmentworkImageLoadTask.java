/*
 * Starts an asynchronous image load for one AnnouncementInfo through the shared ImageLoader, with
 * GovernmentworkImageLoadListener reporting back to the activity.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.AnnouncementInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class GovernmentworkImageLoadTask implements Runnable {
    final GovernmentworkActivity activity;
    final AnnouncementInfo info;

    GovernmentworkImageLoadTask(GovernmentworkActivity activity, AnnouncementInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // 9991: image not loaded yet
        if (info.getImage_state() == 9991) {
            // Any other state skips the load, so running the task again once the listener has
            // changed the state does nothing.
            ImageLoader.getInstance().loadImage(info.getImage_url(), new GovernmentworkImageLoadListener(this));
        }
    }
}
