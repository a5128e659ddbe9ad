/*
 * Receives the result of one image load started by TenderImageLoadTask. It writes that result into
 * the task's TanderInfo and posts message 1 to ListDetailActivity's uiHandler so the list can
 * redraw.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TenderImageLoadListener implements ImageLoadingListener {
    final TenderImageLoadTask task;

    TenderImageLoadListener(TenderImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure and cancellation both set state 9990 on the item.
        task.info.setImage_state(9990);
        task.activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Unlike GovernmentworkImageLoadListener, this puts nothing in a cache; only the item
        // holds the bitmap.
        task.info.setBmp(loadedImage);
        task.info.setImage_state(9992);
        task.activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        task.info.setImage_state(9990);
        task.activity.uiHandler.sendEmptyMessage(1);
    }
}
