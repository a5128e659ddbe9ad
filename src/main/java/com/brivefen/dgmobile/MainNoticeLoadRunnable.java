/*
 * Keeps one notice row's image URL, index and FID. Run starts loading that URL with
 * MainNoticeImageListener on the shared ImageLoader when requestType is 9991, and otherwise does
 * nothing.
 */
package com.brivefen.dgmobile;

import com.nostra13.universalimageloader.core.ImageLoader;

class MainNoticeLoadRunnable implements Runnable {
	final MainActivity activity;
	final int requestType;
	final String imageUrl;
	final int index;
	final String fid;

	MainNoticeLoadRunnable(MainActivity act, int requestType, String imageUrl,
                          int index, String fid) {
		activity = act;
		this.requestType = requestType;
		this.imageUrl = imageUrl;
		this.index = index;
		this.fid = fid;
	}

	@Override
	public void run() {
		switch (requestType) {
		case 9991:
			ImageLoader.getInstance()
					.loadImage(imageUrl, new MainNoticeImageListener(this));
			break;
		}
	}
}
