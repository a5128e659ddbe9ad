/*
 * Records the result of an image fetch started by TanderImageLoadTask on that task's TanderInfo.
 * Failure and cancellation set image state 9990, while success stores the bitmap and sets 9992.
 * Every outcome sends empty message 1 to the activity's imageHandler. On success the bitmap is
 * also put in the activity's imageCache under the image URL.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TanderImageListener implements ImageLoadingListener {

	final TanderImageLoadTask task;
	
	TanderImageListener(TanderImageLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Moving the state off 9991 means a later run of TanderImageLoadTask for this entry does
		// not start another fetch.
		task.info.setImage_state(9990);
		task.activity.imageHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		task.info.setBmp(loadedImage);
		// The state is updated before the handler message is sent, so whatever handles it already
		// sees the bitmap and new state.
		task.info.setImage_state(9992);
		task.activity.imageHandler.sendEmptyMessage(1);
		task.activity.imageCache.putBitmap(task.info.getImage_url(), loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		task.info.setImage_state(9990);
		task.activity.imageHandler.sendEmptyMessage(1);
	}
	
}
