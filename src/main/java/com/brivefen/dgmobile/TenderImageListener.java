/*
 * Records the outcome of one tender image load on the task's TanderInfo, then sends message 1 to
 * the activity's notifyHandler.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TenderImageListener implements ImageLoadingListener {
    final TenderImageTask task;

    TenderImageListener(TenderImageTask tenderImageTask) {
        this.task = tenderImageTask;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure and cancellation both set state 9990. Since TenderImageTask loads only at state
        // 9991, such an item is not fetched again by a later run.
        this.task.info.setImage_state(9990);
        this.task.activity.notifyHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.task.info.setBmp(bitmap);
        this.task.info.setImage_state(9992);
        this.task.activity.notifyHandler.sendEmptyMessage(1);
        // Only successful bitmaps are cached in bitmapLoader, keyed by the item's image URL.
        this.task.activity.bitmapLoader.put(this.task.info.getImage_url(), bitmap);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.task.info.setImage_state(9990);
        this.task.activity.notifyHandler.sendEmptyMessage(1);
    }
}
