/*
 * Hands ImageView_Activity a picture through its static bitmap or imageBytes field and checks the
 * drawable it shows. It then saves the picture with a long press and a confirm tap, and checks
 * that destroying the screen clears the static field. The image folder is counted before and after
 * each save, so files already there do not skew the result. One test also recreates the activity
 * to show that the picture survives a configuration change.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brivefen.dgmobile.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

/** The picture viewer: ImageView_Activity shows the bitmap or bytes its caller leaves and saves it on a long press. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTest {

	/**
	 * list returns null while the image folder does not exist yet, and that case counts as 0.
	 */
	private static int savedCount() {
		String[] names = new File(StorageUtils.getImageDir()).list();
		return names == null ? 0 : names.length;
	}

	/** Holds a finger on the picture past the long-press time (PhotoView takes the press through its own gesture detector). */
	private static void longPress(View view) {
		// Both events share t as their down time, so they read as one gesture.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Idling the main looper for one second lets the long-press timeout fire between the down
		// and the up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void thePictureShowsAndALongPressSavesItToTheGallery() {
		Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		// The picture goes in through the static field before the activity is built, because the
		// activity is started without an intent.
		ImageView_Activity.bitmap = picture;
		ActivityController<ImageView_Activity> controller = Robolectric.buildActivity(ImageView_Activity.class).setup();
		ImageView_Activity activity = controller.get();
		ImageView photo = (ImageView) activity.findViewById(R.id.image_v);
		// assertSame shows the view holds the very bitmap object that was passed in.
		assertSame(picture, ((BitmapDrawable) photo.getDrawable()).getBitmap());
		// a turn of the screen recreates the viewer with the same picture
		activity = controller.recreate().get();
		photo = (ImageView) activity.findViewById(R.id.image_v);
		assertSame(picture, ((BitmapDrawable) photo.getDrawable()).getBitmap());

		// Comparing against the count taken before the save keeps the check valid whether or not
		// the folder already has files.
		int before = savedCount();
		longPress(photo);
		// The long press opens a confirm dialog, and its yes button does the save.
		StandIn.tapInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, savedCount());

		controller.pause().stop().destroy();
		// Destroying the screen must null the static field, so the bitmap is not kept after the
		// viewer closes.
		assertNull("the caller's picture is let go", ImageView_Activity.bitmap);
	}

	@Test
	public void bytesAreDecodedShownAndSaved() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Bytes are passed instead of a bitmap. The width of 12 asserted below shows they were
		// decoded into the displayed picture.
		ImageView_Activity.imageBytes = png.toByteArray();
		ActivityController<ImageView_Activity> controller = Robolectric.buildActivity(ImageView_Activity.class).setup();
		ImageView_Activity activity = controller.get();
		ImageView photo = (ImageView) activity.findViewById(R.id.image_v);
		assertEquals(12, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

		int before = savedCount();
		longPress(photo);
		StandIn.tapInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, savedCount());
		controller.pause().stop().destroy();
		// As with the bitmap, the bytes field must be cleared on destroy.
		assertNull(ImageView_Activity.imageBytes);
	}
}
