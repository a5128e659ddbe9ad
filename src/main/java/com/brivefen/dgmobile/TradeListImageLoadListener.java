/*
 * Receives image loader callbacks for the single trade item held by its TradeListImageLoadTask.
 * Failure and cancellation set image_state to 9990. Completion stores the bitmap, sets 9992 and
 * caches the image. Each of these three posts message -1 to the list activity's adapterHandler.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TradeListImageLoadListener implements ImageLoadingListener {
	final TradeListImageLoadTask parent;
	
	TradeListImageLoadListener(TradeListImageLoadTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {	
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		this.parent.info.setImage_state(9990);
		this.parent.activity.adapterHandler.sendEmptyMessage(-1);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.parent.info.setBmp(loadedImage);
		this.parent.info.setImage_state(9992);
		this.parent.activity.adapterHandler.sendEmptyMessage(-1);
		// The cache key is the plain image URL, not the timestamped URL the task requested, so
		// lookups by getImage_url() find this entry.
		this.parent.activity.imageCache.put(this.parent.info.getImage_url(), loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		this.parent.info.setImage_state(9990);
		this.parent.activity.adapterHandler.sendEmptyMessage(-1);
	}
}
