/*
 * Shows an image full screen in a zoomable PhotoView, taking its source from two static fields
 * that the caller sets before starting this screen. A set bitmap is shown first, then any
 * non-empty byte array is decoded and, if decoding succeeds, shown instead. The static sources are
 * cleared on destroy, except during a configuration change, so a rotated screen can show the same
 * image again.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.brivefen.dgmobile.common.CommonUtils;
import uk.co.senab.photoview.PhotoView;

public class ImageView_Activity extends BaseActivity {
	/**
	 * 图片
	 */
	public static byte[] imageBytes = null;
	/**
	 * 位图
	 */
	public static Bitmap bitmap = null;
	/**
	 * 缩放图片View
	 */
	private PhotoView photoView;

	/**
	 * 解码图片
	 */
	Bitmap decodedBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageview);

		setTitleText(getString(R.string.app_name));
		showBackButton();
		decodedBitmap = null;
		photoView = (PhotoView) findViewById(R.id.image_v);
		photoView.setOnLongClickListener(new ImageViewLongClickListener(this)); 
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
		}
		if (imageBytes != null && imageBytes.length > 0) {
			decodedBitmap = CommonUtils.bytesToBitmap(imageBytes);
			if (decodedBitmap != null)
				photoView.setImageBitmap(decodedBitmap);
		}
	}

	@Override
	protected void onDestroy() {
		if (!isChangingConfigurations()) {
			imageBytes = null;
			bitmap = null;
		}
		super.onDestroy();
	}
}
