/*
 * Background job that starts an asynchronous icon download for one function item, but only while
 * that item's image state is 9991; any other state makes run do nothing.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.TanderInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class FunctionImageLoadTask implements Runnable {
    final FunctionsListActivity activity;
    final TanderInfo info;

    FunctionImageLoadTask(FunctionsListActivity activity, TanderInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (info.getImage_state() == 9991) {
            // The outcome arrives later through FunctionImageLoadListener, which updates this same
            // info object.
            ImageLoader.getInstance().loadImage(info.getImage_url(), new FunctionImageLoadListener(this));
        }
    }

}
