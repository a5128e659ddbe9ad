/*
 * Turns the outcome of one guess-list image load from LikeTanderLoadRunnable into a fresh
 * TanderInfo posted as message 2 on MainActivity's tenderHandler. Only a loaded bitmap is stored,
 * through likeTenderStore.updateGuessImage with state 9992 and the article id. Failure and
 * cancellation post state 9990 with just the index, and a null bitmap posts nothing.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.brivefen.dgmobile.data.TanderInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LikeTanderImageListener implements ImageLoadingListener {

	final LikeTanderLoadRunnable task;

	LikeTanderImageListener(LikeTanderLoadRunnable task) {
		this.task = task;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		TanderInfo info = new TanderInfo();
		info.setImage_state(9990);
		info.setIndex(task.index);

		Message message = new Message();
		// Every branch uses what = 2, so apart from the bitmap and article id, image_state is the
		// only field that tells the outcomes apart.
		message.what = 2;
		message.obj = info;
		task.activity.tenderHandler.sendMessage(message);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			TanderInfo info = new TanderInfo();
			info.setImage_state(9992);
			info.setIndex(task.index);
			info.setBmp(loadedImage);
			info.setColumnArticleId(task.columnArticleId);
            task.activity.likeTenderStore.updateGuessImage(info);
			Message message = new Message();
			message.what = 2;
			message.obj = info;
            task.activity.tenderHandler.sendMessage(message);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		TanderInfo info = new TanderInfo();
		info.setImage_state(9990);
		info.setIndex(task.index);
		Message message = new Message();
		message.what = 2;
		message.obj = info;
        task.activity.tenderHandler.sendMessage(message);
	}

}
