package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets one downloaded bitmap on its view. EmailDetailAnnexLoader runs it through runOnUiThread.
 */
class EmailDetailImageSetter implements Runnable {
	
	private final EmailDetailAnnexLoader parent;
	private final ImageView imageView;
	private final Bitmap bitmap;
	
	EmailDetailImageSetter(EmailDetailAnnexLoader parent,
						   ImageView imageView,
						   Bitmap bitmap) {
		this.parent = parent;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		imageView.setImageBitmap(bitmap);
	}
}
