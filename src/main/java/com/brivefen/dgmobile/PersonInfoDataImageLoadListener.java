/*
 * Image loader listener that puts a finished bitmap straight into avatarView; the other loading
 * events keep SimpleImageLoadingListener's empty handling.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PersonInfoDataImageLoadListener extends SimpleImageLoadingListener {

    final PersonInfoDataActivity activity;

    PersonInfoDataImageLoadListener(PersonInfoDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.avatarView.setImageBitmap(loadedImage);
    }
}
