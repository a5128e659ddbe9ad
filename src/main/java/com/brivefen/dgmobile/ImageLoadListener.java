/*
 * Writes the outcome of one auction image load back onto its item and tells the activity to
 * redraw. Failure and cancel set the item to the placeholder state; success stores the bitmap,
 * marks it loaded and caches it by the item's image URL. Each outcome sends message 1 to
 * imageHandler after the item is updated, so the redraw sees the new state.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final ImageLoadRunnable task;
    ImageLoadListener(final ImageLoadRunnable task) {
        super();
        this.task = task;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
        task.info.setImage_state(9990);
        task.activity.imageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // The bitmap is stored before the state changes to 9992, so the adapter never sees the
        // loaded state without a bitmap.
        task.info.setBmp(loadedImage);
        task.info.setImage_state(9992);
        task.activity.imageHandler.sendEmptyMessage(1);
        // The cache key is the item's own image URL, not the imageUri the loader passes in.
        task.activity.imageCache.putBitmap(task.info.getImage_url(), loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        task.info.setImage_state(9990);
        task.activity.imageHandler.sendEmptyMessage(1);
    }
}
