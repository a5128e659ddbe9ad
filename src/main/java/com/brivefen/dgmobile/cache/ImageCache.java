package com.brivefen.dgmobile.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.util.LruCache;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.StorageUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片缓存
 */
public class ImageCache extends LruCache<String, Bitmap> {

	private static ImageCache cache;
	private static DiskLruCache diskLruCache;
	/** In kilobytes, as sizeOf counts: an eighth of the heap. */
	private static final int MAXSIZE = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
	public static final int HAVE_IMAGE = 1;
	public static final int NO_IMAGE = 2;
	private static int image_state;

	private ImageCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount() / 1024;
	}

	/**
	 * Builds the memory cache once with capacity MAXSIZE. Opens the disk cache only while it is
	 * still null, so an IOException leaves it null and the next call tries again.
	 */
	public static ImageCache getInstance(Context context) {
		if (null == cache) {
			cache = new ImageCache(MAXSIZE);
		}
		if (diskLruCache == null) {
			try {
				boolean existSDCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
				Log.i("【输出】", "isExistSDC = " + existSDCard);
				if (existSDCard) {
					// Uses the SD card path when a card is present, else the app cache dir (the
					// application's: callers ask from field initialisers, before the activity
					// has a context).
					// Arguments: app version 0, one value per entry, and a limit of 10 * 1024 *
					// 1024 = 10,485,760 bytes.
					diskLruCache = DiskLruCache.open(new File(StorageUtils.getCacheDirPath()),
							0, 1, 10 * 1024 * 1024);
				} else {
					diskLruCache = DiskLruCache.open(DgApplication.getInstance().getCacheDir(), 0,
							1, 10 * 1024 * 1024);
				}
			} catch (IOException e) {
				Log.i("【输出】", "IOException.getMessage() = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return cache;
	}

	public Bitmap putBitmap(String url, Bitmap image) {

		String key = CommonUtils.md5Hex(url);
		try {
			// edit() returns null while another editor holds this key; the disk write is then
			// skipped.
			DiskLruCache.Editor editor = diskLruCache == null ? null : diskLruCache.edit(key);
			if (editor != null) {
				OutputStream outputStream = editor.newOutputStream(0);
				// PNG is lossless, so the quality value 100 has no effect. Only a successful
				// compress is committed; a failed one is aborted so no partial entry stays.
				boolean compressed = image
						.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.close();
				if (compressed) {
					editor.commit();
				} else {
					editor.abort();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The memory put runs even when the disk write failed or was skipped, under the same key
		// that getBitmap reads. It returns the bitmap previously stored for this url, or null.
		return put(key, image);
	}

	public int isGetBitmap(String url) {
		return image_state;
	}

	/**
	 * 先查内存缓存，未命中时从磁盘缓存读取并放回内存
	 */
	public Bitmap getBitmap(String url) {
		String key = CommonUtils.md5Hex(url);
		Bitmap bitmap = super.get(key);
		if (bitmap == null) {
			try {
				DiskLruCache.Snapshot snapShot = diskLruCache == null ? null : diskLruCache.get(key);
				// A disk miss or a stream that fails to decode leaves bitmap null, and nothing is
				// put back into memory.
				if (snapShot != null) {
					InputStream is = snapShot.getInputStream(0);
					bitmap = BitmapFactory.decodeStream(is);
					snapShot.close();
				}
				if (bitmap != null) {
					super.put(key, bitmap);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 清理缓存
	 */
	public void clearCache() {
		// Drops the singleton after evicting, so the next getInstance builds a new memory cache;
		// the disk cache stays open.
		if (null != cache) {
			if (cache.size() > 0) {
				cache.evictAll();
			}
			cache = null;
		}
	}

	/**
	 * 移除缓存图片
	 * 
	 * @param key
	 */
	public synchronized void removeImageCache(String key) {
		// Null keys are ignored. The removed bitmap is recycled, so callers must not keep drawing
		// it.
		if (key != null) {
			if (cache != null) {
				Bitmap bitmap = cache.remove(key);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

}
