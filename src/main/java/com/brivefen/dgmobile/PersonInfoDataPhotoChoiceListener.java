/*
 * Handles the choice in the avatar source menu. Item 0 creates an empty JPEG entry in MediaStore,
 * keeps its URI on the activity and starts the camera to fill it. Item 1 opens the gallery picker
 * for images, and any other position does nothing.
 */
package com.brivefen.dgmobile;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.brivefen.dgmobile.util.AlertViewFactory;

/**
 * 头像来源选择：0 拍照（请求码1），1 相册（请求码2），与PersonInfoDataActivity.onActivityResult对应
 */
class PersonInfoDataPhotoChoiceListener implements AlertViewFactory.ItemSelectListener {

	final PersonInfoDataActivity activity;

	PersonInfoDataPhotoChoiceListener(PersonInfoDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case 0:
			Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
			ContentValues values = new ContentValues(1);
			values.put("mime_type", "image/jpeg");
			// The camera writes into this MediaStore entry; request 1 reads it back from imageUri.
			activity.imageUri = activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// "output" is the name of MediaStore.EXTRA_OUTPUT, so the camera saves the full
			// picture to imageUri.
			intentFromCapture.putExtra("output", activity.imageUri);
			intentFromCapture.putExtra("orientation", 0);
			intentFromCapture.putExtra("return-data", true);
			activity.startActivityForResult(intentFromCapture, 1);
			break;
		case 1:
			Intent intent = new Intent("android.intent.action.PICK");
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}
}
