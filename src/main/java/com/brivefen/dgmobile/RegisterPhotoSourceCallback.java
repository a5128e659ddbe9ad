/*
 * Starts the camera or the gallery for the ID-card photo, depending on which action-sheet entry
 * was chosen. Request codes 1 and 2 let the activity's result handling tell the two apart.
 */
package com.brivefen.dgmobile;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.brivefen.dgmobile.util.AlertViewFactory;

class RegisterPhotoSourceCallback implements AlertViewFactory.ItemSelectListener {

	final RegisterPhotoPickClickListener parent;

	RegisterPhotoSourceCallback(RegisterPhotoPickClickListener registerPhotoPickClickListener) {
		parent = registerPhotoPickClickListener;
	}

	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case 0:
			Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
			ContentValues values = new ContentValues(1);
			values.put("mime_type", "image/jpeg");
			// An empty image row is inserted first to get a Uri for the camera to write into. It
			// is kept in imageUri so the activity can reach the photo after the camera returns.
			parent.activity.imageUri = parent.activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// "output" is the value of MediaStore.EXTRA_OUTPUT.
			intentFromCapture.putExtra("output",
					parent.activity.imageUri);
			intentFromCapture.putExtra("orientation", 0);
			intentFromCapture.putExtra("return-data", true);
			parent.activity.startActivityForResult(intentFromCapture, 1);
			break;
		case 1:
			Intent intent = new Intent("android.intent.action.PICK");
			// Picks from the external images content Uri.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			parent.activity.startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}
}
