/*
 * Saves the image shown in ImageView_Activity to the gallery once the user confirms, and toasts
 * success or failure.
 */
package com.brivefen.dgmobile;

import android.widget.Toast;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StorageUtils;

import java.io.File;

class ImageViewSaveAlertCallback implements AlertViewFactory.ButtonListener {
    final ImageViewLongClickListener listener;

    ImageViewSaveAlertCallback(ImageViewLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButton(AlertView alertView) {
        File file = null;
        // The static bitmap is used first. Only when it is null are the static imageBytes decoded,
        // and null or empty bytes leave file null.
        if (ImageView_Activity.bitmap != null) {
            file = StorageUtils.saveBitmapToGallery(ImageView_Activity.bitmap, 0);
        } else {
            if (ImageView_Activity.imageBytes != null && ImageView_Activity.imageBytes.length > 0) {
                // The decoded bitmap is kept in the activity's decodedBitmap field.
                listener.activity.decodedBitmap = CommonUtils.bytesToBitmap(ImageView_Activity.imageBytes);
                file = StorageUtils.saveBitmapToGallery(listener.activity.decodedBitmap, 0);
            }
        }
        // A failed save and a missing image source both end here with the download-failed toast.
        if(file == null) {
            Toast.makeText(listener.activity, listener.activity.getString(R.string.app_downloadfail), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(listener.activity, listener.activity.getString(R.string.tips_do_success), Toast.LENGTH_SHORT).show();
        }
    }
}
