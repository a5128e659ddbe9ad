/*
 * Configures the global image loader singleton once, with memory and disk caches, three loader
 * threads, the custom HTTP downloader and default display options. initImageLoader must run before
 * any image is requested from ImageLoader.getInstance().
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderConfig {
    protected static final String TAG = ImageLoaderConfig.class.getSimpleName(); 
    /**
     * Images are scaled exactly to the target view, cached in memory and on disk, and decoded as
     * RGB_565 with two bytes per pixel.
     */
    public static DisplayImageOptions createDisplayOptions(boolean displayed) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		return builder.build();
	}
	public static void initImageLoader(Context context, String cacheName) {
		// This is one eighth of the maximum heap counted in KiB: a 268435456-byte heap gives
		// 262144, then 32768, which is the figure handed to memoryCacheSize.
		int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;
		// cacheName selects the cache directory that StorageUtils resolves for this context.
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, cacheName);
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.threadPoolSize(3);
		builder.threadPriority(5);
		builder.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
		builder.memoryCacheSize(memClass);
		// Only one decoded size per URI is kept in memory.
		builder.denyCacheImageMultipleSizesInMemory();
		// The disk cache lives in the given directory, its files named by the hash of the URI.
		builder.diskCache(new UnlimitedDiskCache(cacheDir, null,
				new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()));
		// Connect 5000 ms, read 30000 ms; the downloader's client connects within 5 seconds.
		builder.imageDownloader(new HttpImageDownloader(context, 5000, 30000));
		// Display options set here apply to any load that passes none of its own.
		builder.defaultDisplayImageOptions(createDisplayOptions(true));
		ImageLoader.getInstance().init(builder.build());
	}
}
