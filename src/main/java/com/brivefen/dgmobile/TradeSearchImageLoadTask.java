/*
 * Starts an image load for one search result whose image_state is 9991, using the plain image URL
 * with no timestamp parameter. Items in any other state are skipped.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.OnlineTradeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class TradeSearchImageLoadTask implements Runnable {
	final OnlineTradeSearchActivity activity;
	final OnlineTradeInfo info;
	
	TradeSearchImageLoadTask(OnlineTradeSearchActivity activity, OnlineTradeInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void run() {
		if (this.info.getImage_state() == 9991) {
			ImageLoader.getInstance().loadImage(
					this.info.getImage_url(), 
					new TradeSearchImageLoadListener(this));
		}
	}
}
