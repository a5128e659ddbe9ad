/*
 * Receives the outcome of one icon download started by FunctionImageLoadTask and records it on
 * that task's TanderInfo, then posts message 1 to the list activity's handler so the grid can
 * redraw from the new image state.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FunctionImageLoadListener implements ImageLoadingListener {
    final FunctionImageLoadTask task;

    FunctionImageLoadListener(FunctionImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        // Failure sets state 9990, which FunctionsGridAdapter draws as the home_list_image
        // placeholder.
        task.info.setImage_state(9990);
        task.activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is stored before the state becomes 9992, so a redraw that sees 9992 finds it;
        // the bitmap is also put in the activity's cache under its image URL.
        task.info.setBmp(loadedImage);
        task.info.setImage_state(9992);
        task.activity.handler.sendEmptyMessage(1);
        task.activity.bitmapCache.put(task.info.getImage_url(), loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load is handled the same way as a failure.
        task.info.setImage_state(9990);
        task.activity.handler.sendEmptyMessage(1);
    }
};
