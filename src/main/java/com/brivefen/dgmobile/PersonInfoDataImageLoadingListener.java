package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.d.a;

class PersonInfoDataImageLoadingListener implements a {

    final PersonInfoDataActivity activity;

    PersonInfoDataImageLoadingListener(PersonInfoDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is posted to the photoPicker handler rather than set here, so the view update
        // runs on that handler's thread.
        Message message = this.activity.photoPicker.obtainMessage();
        message.obj = loadedImage;
        this.activity.photoPicker.sendMessage(message);
    }

    @Override
    public void b(String imageUri, View view) {

    }
}
