/*
 * Starts an image download for one auction item, and ImageLoadListener writes the result back onto
 * that item.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.AuctionsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImageLoadRunnable implements Runnable {
    final AuctionsListActivity activity;
    final AuctionsInfo info;
    ImageLoadRunnable(final AuctionsListActivity activity, final AuctionsInfo info) {
        super();
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // 9991: image is still loading
        if (info.getImage_state() == 9991) {
            // Items in any other state, placeholder or already loaded, are not fetched again.
            ImageLoader.getInstance().loadImage(info.getImage_url(),
                    new ImageLoadListener(this));
        }
    }
}
