/*
 * Receives the outcome of one bid-list image load, records it on the task's item and posts message
 * 1 to the activity's UI handler so the list can redraw.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BidImageLoadListener implements ImageLoadingListener {
    final BidListImageLoadTask task;

    BidImageLoadListener(BidListImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingStarted(String str, View view) {
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
        // Failure and cancellation both leave the item in state 9990.
        task.item.setImage_state(9990);
        task.activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingCancelled(String str, View view) {
        task.item.setImage_state(9990);
        task.activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // On success the bitmap and state 9992 are stored on the item, and the bitmap is cached
        // under the plain picture URL, without the timestamp query the load used.
        task.item.setBmp(bitmap);
        task.item.setImage_state(9992);
        task.activity.uiHandler.sendEmptyMessage(1);
        task.activity.imageLoader.putBitmap(task.item.getFirstProjectPicture(), bitmap);
    }
}
