/*
 * Starts one asynchronous image load for a bid-list item and reports the outcome through
 * BidImageLoadListener.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.vo.BidListVo;
import com.nostra13.universalimageloader.core.ImageLoader;

class BidListImageLoadTask implements Runnable {
    final BidListVo.DatalistVo item;
    final MyBidListActivity activity;

    BidListImageLoadTask(MyBidListActivity activity, BidListVo.DatalistVo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // Only items in state 9991 are loaded, so an item already marked 9992 or 9990 is not
        // fetched again by this run.
        if (item.getImage_state() == 9991) {
            // the timestamp parameter keeps a cached copy from being returned
            ImageLoader.getInstance().loadImage(item.getFirstProjectPicture() + "?jjj=" + String.valueOf(System.currentTimeMillis()), new BidImageLoadListener(this));
        }
    }
}
