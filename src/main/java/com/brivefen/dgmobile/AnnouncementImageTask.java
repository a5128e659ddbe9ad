/*
 * Starts the image load for one AnnouncementInfo on the shared ImageLoader.
 * AnnouncementImageListener then writes the outcome back onto the same info object and asks the
 * activity's uiHandler to redraw.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.AnnouncementInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class AnnouncementImageTask implements Runnable {

    final AnnouncementActivity activity;

    final AnnouncementInfo info;

    AnnouncementImageTask(AnnouncementActivity activity, AnnouncementInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Loads only when image_state equals 9991; any other state makes the task a no-op.
        if (info.getImage_state() == 9991) {
            ImageLoader.getInstance()
                    .loadImage(
                            info.getImage_url(),
                            new AnnouncementImageListener(this));
        }
    }
}
