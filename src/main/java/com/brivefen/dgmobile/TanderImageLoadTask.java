/*
 * A Runnable that asks the image loader singleton to fetch one TanderInfo's image, but only when
 * its image state is 9991; TanderImageListener records the result.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.TanderInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class TanderImageLoadTask implements Runnable {

	final WatchTanderListActivity activity;
	final TanderInfo info;
	
	TanderImageLoadTask(WatchTanderListActivity activity, TanderInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		if (info.getImage_state() == 9991) {
			ImageLoader.getInstance().loadImage(info.getImage_url(), new TanderImageListener(this));
		}
	}
	
}
