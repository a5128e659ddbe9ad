package com.brivefen.dgmobile;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 选择图片: picks a picture from the gallery; the result arrives with request code 2.
 */
class PicLayoutClickListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    PicLayoutClickListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2);
    }
}
