/*
 * Receives Universal Image Loader callbacks for one banner and writes the outcome into its
 * BannerInfo and into the detail activity's shared state field. A start sets state to 1. Failure,
 * completion and cancellation each reset state to 0 and post message 1 to imageHandler, which
 * releases the polling loop in BannerImageLoadTask.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.brivefen.dgmobile.data.BannerInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadListener implements ImageLoadingListener {
	final BannerImageLoadTask parent;
	final BannerInfo info;
	
	BannerImageLoadListener(BannerImageLoadTask parent, BannerInfo info) {
		this.parent = parent;
		this.info = info;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		this.parent.activity.state = 1;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure records 9990, and so does cancellation. The task only loads entries at 9991, so
		// a later pass skips this banner.
		this.info.setImage_state(9990);
		this.parent.activity.state = 0;
		this.parent.activity.imageHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is stored before the state changes to 9992 and the handler is messaged.
		this.info.setImg(loadedImage);
		this.info.setImage_state(9992);
		this.parent.activity.imageHandler.sendEmptyMessage(1);
		this.parent.activity.state = 0;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		this.info.setImage_state(9990);
		this.parent.activity.imageHandler.sendEmptyMessage(1);
		this.parent.activity.state = 0;
	}
}
