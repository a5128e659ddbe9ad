/*
 * Receives the result of one image load started by GovernmentworkImageLoadTask. It writes that
 * result into the task's AnnouncementInfo and posts message 1 to the activity's iconHandler so the
 * list can redraw.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GovernmentworkImageLoadListener implements ImageLoadingListener {
    final GovernmentworkImageLoadTask task;

    GovernmentworkImageLoadListener(GovernmentworkImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure and cancellation both record state 9990 on the item.
        task.info.setImage_state(9990);
        task.activity.iconHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        task.info.setBmp(loadedImage);
        task.info.setImage_state(9992);
        task.activity.iconHandler.sendEmptyMessage(1);

        // After the redraw message is queued, the bitmap is also cached under the item's image
        // URL.
        task.activity.imageCache.putBitmap(task.info.getImage_url(), loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        task.info.setImage_state(9990);
        task.activity.iconHandler.sendEmptyMessage(1);
    }
}
