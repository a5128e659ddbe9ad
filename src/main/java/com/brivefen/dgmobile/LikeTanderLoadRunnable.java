/*
 * Carries one list slot's image URL, index and article id. On run it starts the image load through
 * the shared ImageLoader only when requestType is 9991; other types return without loading.
 */
package com.brivefen.dgmobile;

import com.nostra13.universalimageloader.core.ImageLoader;

class LikeTanderLoadRunnable implements Runnable {
	final MainActivity activity;
	final int requestType;
	final String imageUrl;
	final int index;
	final String columnArticleId;

	LikeTanderLoadRunnable(MainActivity act, int requestType, String imageUrl,
                        int index, String columnArticleId) {
		activity = act;
		this.requestType = requestType;
		this.imageUrl = imageUrl;
		this.index = index;
		this.columnArticleId = columnArticleId;
	}

	@Override
	public void run() {
		switch (requestType) {
		case 9991:
			ImageLoader.getInstance()
					.loadImage(imageUrl, new LikeTanderImageListener(this));
			break;
		}
	}

}
