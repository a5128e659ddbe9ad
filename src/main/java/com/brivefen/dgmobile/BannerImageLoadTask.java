/*
 * Walks the banner list on a background thread and starts a load for each entry whose image_state
 * is 9991. After each entry it polls every 20 ms until the listener moves the activity's state off
 * 1, so banners load one after another.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.BannerInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class BannerImageLoadTask implements Runnable {
	final OnlineTradeDetailActivity activity;
	final List list;
	
	BannerImageLoadTask(OnlineTradeDetailActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public void run() {
		int i = 0;
		// The walk stops early once state is 2; this check runs before each entry, not inside the
		// wait.
		for(;i<this.list.size() && this.activity.state != 2;i++) {
			BannerInfo info = (BannerInfo) list.get(i);
			
			// 9991: image still pending
			if (info.getImage_state() == 9991) {
				ImageLoader.getInstance().loadImage(info.getImageurl(), new BannerImageLoadListener(this,info));
			}
			// wait until the current image has finished loading
			while(this.activity.state == 1) {
				// An interruption is swallowed and polling simply continues.
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
			}
		}
	}
	
}
