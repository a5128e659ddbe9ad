/*
 * Collects the app's external-storage paths, recursive delete and size, text file reading and
 * writing, and photo helpers. The path strings are built from getAppRootPath(), except the
 * txt_file directory, which sits directly under external storage or, when that is not mounted,
 * under the app cache. The image helpers chain: getImageRotation finds an angle, shrinkBitmap and
 * saveBitmapToGallery apply it, and decodeAndClose loads the picture. Most failures are printed
 * and turned into a default such as "", 0 or null instead of being thrown.
 */
package com.brivefen.dgmobile.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 存储路径与文件工具. Every directory lies under getAppRootPath(), "<sd>/dgmobile/"; the
 * getXxxDir methods create their directory, the getXxxDirPath methods only name it.
 */
public class StorageUtils {

	/**
	 * Longest side, in pixels, that shrinkBitmap leaves.
	 */
	private static final int MAX_IMAGE_SIDE = 1024;

	/**
	 * Ends with a separator, so callers append names directly. No mount-state check is made here.
	 */
	public static String getAppRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dgmobile" + File.separator;
	}

	public static String getFileDirPath() {
		return getAppRootPath() + "file" + File.separator;
	}

	public static String getImageDirPath() {
		return getAppRootPath() + "image" + File.separator;
	}

	public static String getCacheDirPath() {
		return getAppRootPath() + "cache" + File.separator;
	}

	/**
	 * Unlike the other paths, this has no trailing separator, so callers join it with new
	 * File(dir, name).
	 */
	public static String getTxtDirPath() {
		return Environment.getExternalStorageDirectory() + File.separator + "txt_file";
	}

	public static String getFileDir() {
		return makeDir(getFileDirPath());
	}

	public static String getImageDir() {
		return makeDir(getImageDirPath());
	}

	/**
	 * 组织数据库所在目录
	 */
	public static String getOrgDir() {
		return makeDir(getAppRootPath());
	}

	/**
	 * Creates the directory but not the database file; only the path string is returned.
	 */
	public static String getOrganizationDbPath() {
		return getOrgDir() + "organization.db";
	}

	/**
	 * 本地组织数据库目录, where the copy of assets/organization.db is kept.
	 */
	public static String getLocalOrgDir() {
		return makeDir(getAppRootPath() + "localorg" + File.separator);
	}

	public static String getLocalOrganizationDbPath() {
		return getLocalOrgDir() + "organization.db";
	}

	/**
	 * The public directory that ApkDownloadService downloads into.
	 */
	public static String getUpdateApkDir() {
		// Neither creates the directory nor ends with a separator.
		return getAppRootPath() + "updateapk";
	}

	private static String makeDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs also creates missing parents. Its result is ignored, so the path is returned
			// even when creation fails.
			dir.mkdirs();
		}
		return path;
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * 删除文件或目录(含子文件)
	 */
	public static void deleteRecursively(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// listFiles returns null for a plain file, so files go straight to delete. Children are
		// removed first because a non-empty directory cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	/**
	 * Size of what ClearCacheTask deletes, e.g. "0.00B", "12.50KB", "3.20MB".
	 */
	public static String getCacheSizeText() {
		// A missing directory adds 0.
		long size = getSize(new File(getFileDirPath())) + getSize(new File(getImageDirPath()))
				+ getSize(new File(getCacheDirPath())) + getSize(new File(getTxtDirPath()));
		DecimalFormat df = new DecimalFormat("0.00");
		// For example, 500 bytes gives "500.00B" and 12800 bytes gives 12800 / 1024 = 12.5, shown
		// as "12.50KB".
		if (size < 1024) {
			return df.format(size) + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	private static long getSize(File file) {
		if (!file.exists()) {
			return 0;
		}
		File[] children = file.listFiles();
		// A null listing is treated as a file and its length is counted.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getSize(child);
		}
		return size;
	}

	private static File getTxtDir(Context context) {
		String path;
		// Reads and writes use the same directory only while the mount state stays the same
		// between calls.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = getTxtDirPath();
		} else {
			path = context.getCacheDir().getAbsolutePath() + File.separator + "txt_file";
		}
		return new File(makeDir(path));
	}

	/**
	 * 保存文本到txt_file目录, replacing an earlier file of that name.
	 */
	public static void writeTextFile(Context context, String text, String fileName) {
		OutputStreamWriter out = null;
		try {
			File file = new File(getTxtDir(context), fileName);
			if (file.exists()) {
				file.delete();
			}
			out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			out.write(text);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the writer when an exception skipped the close above.
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * 读取txt_file目录下的文本, "" when the file is missing.
	 */
	public static String readTextFile(Context context, String fileName) {
		return readFile(new File(getTxtDir(context), fileName), "UTF-8");
	}

	/**
	 * 以GB2312编码读取文本, "" when the file is missing.
	 */
	public static String readGb2312File(String filePath, String fileName) {
		return readFile(new File(filePath, fileName), "GB2312");
	}

	private static String readFile(File file, String charset) {
		String res = "";
		if (!file.exists()) {
			return res;
		}
		try {
			FileInputStream stream = new FileInputStream(file);
			// Sized from the file length. The loop repeats because a single read may return fewer
			// bytes than asked for.
			byte[] buffer = new byte[(int) file.length()];
			int read = 0;
			while (read < buffer.length) {
				int len = stream.read(buffer, read, buffer.length - read);
				if (len < 0) {
					break;
				}
				read += len;
			}
			stream.close();
			// Decodes only the bytes actually read, so a file that ends early still yields its
			// text.
			res = new String(buffer, 0, read, charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 读取图片的旋转角度 (0, 90, 180 or 270)
	 */
	public static int getImageRotation(Context context, ContentResolver resolver, Uri uri) {
		int degree = 0;
		try {
			String path = null;
			// For file: URIs the angle comes from EXIF. For other URIs the MediaStore orientation
			// column already holds degrees.
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null,
						null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						degree = cursor.getInt(0);
					}
					cursor.close();
				}
			}
			if (path != null) {
				int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				// Only the three plain rotations are mapped. Flipped or transposed orientations
				// leave 0.
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					degree = 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					degree = 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					degree = 270;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Turns the bitmap upright by degree and scales it down so that its longer side is at most
	 * MAX_IMAGE_SIDE pixels.
	 */
	public static Bitmap shrinkBitmap(Bitmap bitmap, int degree) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Never enlarges. For example, 4000×3000 gives 1024 / 4000 = 0.256, which makes 1024×768.
		float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(width, height));
		// Returns the same object when there is nothing to do. Otherwise a new bitmap is made and
		// the input is left as it is.
		if (scale == 1f && degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * 保存图片到图片目录, turned by degree. Returns the file, or null when writing fails.
	 */
	public static File saveBitmapToGallery(Bitmap bitmap, int degree) {
		if (bitmap == null) {
			return null;
		}
		if (degree % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		// The name has one-second resolution, so two saves in the same second write the same file
		// and the later one replaces the earlier.
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
		File file = new File(getImageDir(), name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// When compress returns false the result is null, but the file that was opened stays
			// on disk.
			return saved ? file : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Decodes the picture at uri and closes its stream, whether decoding succeeds or throws; null
	 * when the content is no picture.
	 */
	public static Bitmap decodeAndClose(ContentResolver resolver, Uri uri) throws FileNotFoundException {
		// A FileNotFoundException from opening is passed on to the caller before the try is
		// entered.
		InputStream inputStream = resolver.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(inputStream);
		} finally {
			closeQuietly(inputStream);
		}
	}
}
