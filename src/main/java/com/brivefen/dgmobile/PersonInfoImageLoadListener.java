/*
 * Image loader listener for PersonInfoActivity that shows a loaded avatar. A null bitmap is
 * ignored so the current image stays, and the other loading events keep the base class's empty
 * handling.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PersonInfoImageLoadListener extends SimpleImageLoadingListener {

    final PersonInfoActivity activity;

    PersonInfoImageLoadListener(PersonInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            this.activity.avatarView.setImageBitmap(loadedImage);
        }
    }
}
