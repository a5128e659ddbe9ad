/*
 * Reports the outcome of one banner image load started by AdvertLoadRunnable back to MainActivity.
 * Each outcome builds a fresh BannerInfo carrying the task's slot index and posts it as message 4
 * on bannerHandler. A failure records state 9990, and a success records the bitmap with state
 * 9992; both are saved through bannerStore.updateBannerImage, with banner id and type, before the
 * message is sent. A cancellation posts 9990 with only the index and does not touch the store.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.brivefen.dgmobile.data.BannerInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdvertImageListener implements ImageLoadingListener {

	final AdvertLoadRunnable task;

	AdvertImageListener(AdvertLoadRunnable task) {
		this.task = task;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		BannerInfo info = new BannerInfo();
		info.setImage_state(9990);
		info.setIndex(task.index);
		info.setBanner_id(task.bannerId);
		info.setType(task.bannerType);
        task.activity.bannerStore.updateBannerImage(info);
		Message message = new Message();
		message.what = 4;
		message.obj = info;
        task.activity.bannerHandler.sendMessage(message);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap posts nothing, so the slot keeps whatever state it had before.
		if (loadedImage != null) {
			BannerInfo info = new BannerInfo();
			info.setImg(loadedImage);
			info.setImage_state(9992);
			info.setIndex(task.index);
			info.setBanner_id(task.bannerId);
			info.setType(task.bannerType);
			task.activity.bannerStore.updateBannerImage(info);
			Message message = new Message();
			message.what = 4;
			message.obj = info;
            task.activity.bannerHandler.sendMessage(message);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		BannerInfo info = new BannerInfo();
		info.setImage_state(9990);
		info.setIndex(task.index);
		Message message = new Message();
		message.what = 4;
		message.obj = info;
        task.activity.bannerHandler.sendMessage(message);

	}
}
