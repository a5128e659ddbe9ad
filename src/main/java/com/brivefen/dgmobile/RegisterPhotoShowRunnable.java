/*
 * Runs on the UI thread after RegisterPhotoLoadRunnable has fetched the image, passing that bitmap
 * with true to the activity's ID-card preview.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;

class RegisterPhotoShowRunnable implements Runnable {

	final RegisterPhotoLoadRunnable parent;
	final Bitmap bitmap;

	RegisterPhotoShowRunnable(RegisterPhotoLoadRunnable registerPhotoLoadRunnable,
			Bitmap bitmap) {
		parent = registerPhotoLoadRunnable;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		parent.activity.showIdCardImage(this.bitmap, true);
	}
}
