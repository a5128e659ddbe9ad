package com.brivefen.dgmobile;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.brivefen.dgmobile.util.AlertViewFactory;

/**
 * The upload-image action sheet of AssetsToolsActivity: item 0 takes a photo, item 1 picks one
 * from the album. Request codes 1 and 2 match AssetsToolsActivity.onActivityResult.
 */
class UploadImageMenuCallback implements AlertViewFactory.ItemSelectListener {

	final AssetsToolsActivity activity;

	UploadImageMenuCallback(AssetsToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case 0:
			Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
			ContentValues values = new ContentValues(1);
			values.put("mime_type", "image/jpeg");
			// The camera writes into this MediaStore entry; the result reads it back from imageUri.
			activity.imageUri = activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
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
