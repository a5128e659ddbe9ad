/*
 * Holds the details of one banner slot and, when run, starts an asynchronous load of its image
 * through the shared ImageLoader.
 */
package com.brivefen.dgmobile;

import com.nostra13.universalimageloader.core.ImageLoader;

class AdvertLoadRunnable implements Runnable {
	final MainActivity activity;
	final int requestType;
	final String imageUrl;
	final int index;
	final String bannerId;
	final String bannerType;

	AdvertLoadRunnable(MainActivity act, int requestType, String imageUrl,
                        int index, String bannerId, String bannerType) {
		activity = act;
		this.requestType = requestType;
		this.imageUrl = imageUrl;
		this.index = index;
		this.bannerId = bannerId;
		this.bannerType = bannerType;
	}

	@Override
	public void run() {
		// Only 9991 starts a load; any other requestType makes run a no-op.
		switch (requestType) {
		case 9991:
			ImageLoader.getInstance()
					.loadImage(imageUrl, new AdvertImageListener(this));
			break;
		}
	}
}
