package com.brivefen.dgmobile.cache;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists' picture cache holds pictures by their size in memory, not by their number. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	@Test
	public void aPictureCountsByItsSizeInMemory() {
		ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
		int before = cache.size();
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		cache.putBitmap("https://127.0.0.1/pictures/p1.png", picture);
		assertEquals(before + picture.getByteCount() / 1024, cache.size());
	}
}
