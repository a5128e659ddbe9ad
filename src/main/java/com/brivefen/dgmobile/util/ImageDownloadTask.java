/*
 * Downloads one image off the main thread, saves it as a PNG file and then shows a toast.
 * doInBackground fetches the URL in params[0] into the bitmap field. onPostExecute reads that
 * field: when it is non-null it saves the image and toasts success, otherwise it toasts failure.
 * The Boolean result is always true and plays no part in the outcome.
 */
package com.brivefen.dgmobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.brivefen.dgmobile.common.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * 异步下载图片
 *
 * @see AsyncTask
 *
 *
 */
public class ImageDownloadTask extends AsyncTask<String, Integer, Boolean> {
	/**
	 * Written by the background step and read in onPostExecute; null means the fetch or the decode
	 * failed.
	 */
	private Bitmap bitmap = null;

	private Context context = null;

	public ImageDownloadTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// 后台执行下载图片动作
		return this.downloadInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// 显示下载结果 成功/失败
		this.showDownloadResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... value) {
		// 更新下载进度
		this.updateProgress(value);
	}

	/**
	 * 下载图片动作
	 *
	 * @param params
	 * @return
	 */
	protected Boolean downloadInBackground(String... params) {
		// 后台执行下载图片动作
		String id = params[0];

		// params[0] is the image URL, so execute must be given at least one value.
		bitmap = fetchBitmap(id);

		return true;
	}

	/**
	 * 显示下载结果
	 * 
	 * @param result
	 */
	protected void showDownloadResult(Boolean result) {
		// 显示下载结果 成功/失败
		super.onPostExecute(result);
		if (this.bitmap != null) {
			this.saveBitmap(bitmap);
			Toaster.showToast(this.context, "下载成功！");
		} else {
			Toaster.showToast(this.context, "下载失败！");
		}
	}

	/**
	 * 更新下载进度
	 * 
	 * @param value
	 */
	protected void updateProgress(Integer... value) {
		// 更新下载进度
		super.onProgressUpdate(value);
	}

	/**
	 * Returns null on a malformed URL, on an I/O error, or on data BitmapFactory cannot decode;
	 * errors are only printed.
	 */
	private Bitmap fetchBitmap(String imgUrl) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(imgUrl);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			// 将得到的数据转化成InputStream
			InputStream is = conn.getInputStream();
			// 将InputStream转换成bitmap
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (MalformedURLException e) {
			System.out.println("[getNetWorkBitmap->]MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("[getNetWorkBitmap->]IOException");
			e.printStackTrace();
		}

		return bitmap; // 返回bitmap对象
	}

	private void saveBitmap(Bitmap bitmap) {
		// The random 32-character name is appended directly to the directory string, with no
		// separator added.
		File bitmapFile = new File(StorageUtils.getFileDir() + CommonUtils.randomCode(false, 32) + ".png");
		try {
			// A failed createNewFile is ignored, because FileOutputStream creates the file itself
			// when it can.
			bitmapFile.createNewFile();
		} catch (IOException e) {
			// ignored.
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(bitmapFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (out == null) {
			return;
		}

		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
