/*
 * Image-loader listener that, when a load completes, sets the loaded bitmap on the avatar view of
 * the AddressPersonActivity passed to its constructor.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the loaded image bitmap in the avatar view.
 */
class AddressPersonImageLoadListener extends SimpleImageLoadingListener {
    final AddressPersonActivity activity;

    AddressPersonImageLoadListener(AddressPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap goes straight onto the view and imageUri and view are ignored, so the avatar
        // field must already be set when a load finishes.
        this.activity.avatar.setImageBitmap(loadedImage);
    }
}
