/*
 * Records the outcome of a news picture load on the task's list item. Whether the load succeeds,
 * fails or is cancelled, it then sends message 1 to the activity's refreshLoader.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CountryNewsImageListener implements ImageLoadingListener {
	
	private final CountryNewsImageTask fetchTask;
	
	CountryNewsImageListener(CountryNewsImageTask fetchTask) {
		this.fetchTask = fetchTask;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Setting 9990 moves the item off 9991, so CountryNewsImageTask will not request its
		// picture again.
		fetchTask.datalistVo.setImage_state(9990);
		fetchTask.activity.refreshLoader.sendEmptyMessage(1);
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is stored before the state changes to 9992, so an item in that state already
		// holds it.
		fetchTask.datalistVo.setBmp(loadedImage);
		fetchTask.datalistVo.setImage_state(9992);
		fetchTask.activity.refreshLoader.sendEmptyMessage(1);
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		fetchTask.datalistVo.setImage_state(9990);
		fetchTask.activity.refreshLoader.sendEmptyMessage(1);
	}
}
