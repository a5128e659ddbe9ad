package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.AnnouncementInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class AnnouncementImageLoadTask2 implements Runnable {

    final AnnouncementActivity activity;

    final AnnouncementInfo info;

    AnnouncementImageLoadTask2(AnnouncementActivity activity, AnnouncementInfo info) {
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
                            new ImageLoadListener2(this));
        }
    }
}
