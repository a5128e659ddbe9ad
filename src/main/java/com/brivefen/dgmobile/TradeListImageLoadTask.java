/*
 * Starts an asynchronous load of one trade item's image and passes the results to a
 * TradeListImageLoadListener.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.OnlineTradeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class TradeListImageLoadTask implements Runnable {
	final OnlineTradeListActivity activity;
	final OnlineTradeInfo info;
	
	TradeListImageLoadTask(OnlineTradeListActivity activity, OnlineTradeInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void run() {
		// Only items at 9991 are fetched; the listener moves them to 9990 or 9992, so running
		// again for the same item does nothing.
		if (this.info.getImage_state() == 9991) {
			// timestamp parameter bypasses cached copies of the image
			ImageLoader.getInstance().loadImage(
					this.info.getImage_url() + "?jjj=" + String.valueOf(System.currentTimeMillis()), 
					new TradeListImageLoadListener(this));
		}
	}
}
