/*
 * Image loader listener for the personal data screen that forwards only the completed bitmap,
 * wrapped in a Message sent through activity.imageHandler. Start, failure and cancel events are
 * ignored.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PersonInfoDataImageLoadingListener implements ImageLoadingListener {

    final PersonInfoDataActivity activity;

    PersonInfoDataImageLoadingListener(PersonInfoDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * A failure sends no message, so imageHandler's receiver is never told of it.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is posted to the imageHandler handler rather than set here, so the view update
        // runs on that handler's thread.
        Message message = this.activity.imageHandler.obtainMessage();
        // obj carries the bitmap to whatever handles imageHandler's messages.
        message.obj = loadedImage;
        this.activity.imageHandler.sendMessage(message);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
