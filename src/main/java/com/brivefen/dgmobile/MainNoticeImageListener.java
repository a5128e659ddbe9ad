/*
 * Reports one notice image load from MainNoticeLoadRunnable back to MainActivity as a new
 * SHMainListInfo.DatalistVo posted with what = 2 on shSecondHandler, always carrying the task's
 * index. On success the bitmap is converted to bytes and saved with its FID and state 9992 through
 * shSecondStore.updateNoticeImage before posting. Failure and cancellation post state 9990 without
 * touching the store.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.SHMainListInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 列表图片加载监听器
 */
class MainNoticeImageListener implements ImageLoadingListener {

	final MainNoticeLoadRunnable task;

	MainNoticeImageListener(MainNoticeLoadRunnable task) {
		this.task = task;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// DatalistVo is an inner class, so a throwaway SHMainListInfo is created just to construct
		// it.
		SHMainListInfo.DatalistVo info = (new SHMainListInfo()).new DatalistVo();
		info.setImage_state(9990);
		info.setIndex(task.index);

		Message message = new Message();
		message.what = 2;
		message.obj = info;
        task.activity.shSecondHandler.sendMessage(message);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap sends nothing, so no message reaches shSecondHandler for that slot.
		if (loadedImage != null) {
			SHMainListInfo.DatalistVo info = (new SHMainListInfo()).new DatalistVo();
			info.setImage_state(9992);
			info.setIndex(task.index);
			info.setBmp(loadedImage);
			info.setFID(task.fid);
            task.activity.shSecondStore.updateNoticeImage(info.getFID(), CommonUtils.bitmapToBytes(info.getBmp()), info.getImage_state());
			Message message = new Message();
			message.what = 2;
			message.obj = info;
            task.activity.shSecondHandler.sendMessage(message);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		SHMainListInfo.DatalistVo info = (new SHMainListInfo()).new DatalistVo();
		info.setImage_state(9990);
		info.setIndex(task.index);
		Message message = new Message();
		message.what = 2;
		message.obj = info;
        task.activity.shSecondHandler.sendMessage(message);
	}
}
