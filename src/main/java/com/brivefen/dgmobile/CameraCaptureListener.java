/*
 * Starts the device camera to take a photo for the email being written, after first creating an
 * empty JPEG entry in external media storage for the camera to write its picture into.
 */
package com.brivefen.dgmobile;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class CameraCaptureListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    CameraCaptureListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The new entry's URI is kept on the activity in picUri, so it is still known when the
        // result for request code 1 comes back.
        activity.picUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.picUri);
        cameraIntent.putExtra("orientation", 0);
        cameraIntent.putExtra("return-data", true);
        activity.startActivityForResult(cameraIntent, 1);
    }
}
