/*
 * Plain stand-in for the zxing scanner screen (com.google.zxing.client.android.CaptureActivity):
 * there is no camera here. It reads the picture file named by its intent's extra "image", else by
 * the setting (Java system property) "zxing.capture.image", decodes the code in it with the
 * served zxing core, and hands the text back as RESULT_OK with extra "barcode", the way the
 * app's callers read it. With no picture, or no code in it, it hands back RESULT_CANCELED.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.a.BitmapUtils;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

	public static final String EXTRA_IMAGE = "image";

	public static final String IMAGE_SETTING = "zxing.capture.image";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra(EXTRA_IMAGE);
		if (path == null) {
			path = System.getProperty(IMAGE_SETTING);
		}
		String text = path == null ? null : decode(path);
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("barcode", text));
		}
		finish();
	}

	private static String decode(String path) {
		Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
