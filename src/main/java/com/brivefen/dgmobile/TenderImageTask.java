/*
 * Starts an image load for one tender item through the shared ImageLoader singleton, but only
 * while the item's image state is 9991; with any other state run() does nothing, and
 * TenderImageListener records the outcome.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.TanderInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class TenderImageTask implements Runnable {
    final TanderSearchActivity activity;
    final TanderInfo info;

    TenderImageTask(TanderSearchActivity activity, TanderInfo tanderInfo) {
        this.activity = activity;
        this.info = tanderInfo;
    }

    @Override
    public void run() {
        if (this.info.getImage_state() == 9991) {
            ImageLoader.getInstance().loadImage(this.info.getImage_url(), new TenderImageListener(this));
        }
    }
}
