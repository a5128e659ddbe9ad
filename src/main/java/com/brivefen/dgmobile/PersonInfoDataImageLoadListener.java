package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.d.c;

class PersonInfoDataImageLoadListener extends c {

    final PersonInfoDataActivity activity;

    PersonInfoDataImageLoadListener(PersonInfoDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Unlike the PersonInfoActivity listener, a null bitmap is also set here, which clears the
        // avatar.
        this.activity.avatarView.setImageBitmap(loadedImage);
    }
}
