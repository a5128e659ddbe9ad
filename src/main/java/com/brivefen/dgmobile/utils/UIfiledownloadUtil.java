/*
 * Opens a file entry from a list for the user, downloading it first when needed. dofilehandle
 * either opens a file already marked as downloaded, or asks for confirmation and then downloads on
 * a pool thread under a random local name, opening it on success. DoIntent and DownAndOpen pick a
 * viewer by the entry's type: an external app chosen by MIME type, an in-app text or image screen,
 * or an "unsupported" dialog. Every dialog, toast and the progress box goes through
 * onShowProDialogHandler as message codes 0 to 4.
 */
package com.brivefen.dgmobile.utils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.ImageView_Activity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.TxtShowActivity;
import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.BaseInfo;
import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.common.ThreadPoolUtil;
import com.brivefen.dgmobile.data.FileListInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 文件点击打开
 * 
 */
public class UIfiledownloadUtil {

	/**
	 * Serves as the Context for intents and as the source of the user's token and uid for the
	 * download request.
	 */
	private BaseActivity activity; // Activity
	/**
	 * Shared with the caller and changed after a successful download (isdown and randomname), so a
	 * later call on the same entry opens the local copy without downloading again.
	 */
	private FileListInfo info; // 操作源文件
	private onShowProDialogHandler showProDialogHandler; // 进度栏控制

	// 构造函数
	public UIfiledownloadUtil(BaseActivity activty, FileListInfo info) {
		this.activity = activty;
		this.info = info;
		// A Handler built this way binds to the looper of the thread running this constructor, so
		// the object must be created on a thread that has a Looper, normally the main thread.
		showProDialogHandler = new onShowProDialogHandler(activty);
	}

	/**
	 * 处理流程首段
	 */
	public void dofilehandle() {
		if (info.getIsdown()) { // 是否下载完毕
			// 直接打开文件
			DoIntent(info);
		} else {
			DialogUtil.showSingleOptionDialog(activity, R.string.app_isdownload, new DialogUtil.OnPositiveListener() {

				@Override
				public void onPositiveClick(AlertView view) {
					// Message 0 shows the progress box before the download, and message 1 hides it
					// afterwards whatever the outcome.
					ThreadPoolUtil.getInstance().execute(new Runnable() {
						public void run() {
							showProDialogHandler.sendEmptyMessage(0);
							// The local name is the result of Common.createRandom plus the entry's
							// type as extension, and DownAndOpen later finds the file by this name
							// under FileUtil.GetSdFilePath().
							String randomname = Common.createRandom(false, 32) + "." + info.getType();
							boolean isDowloand = HttpsUpOrDpwnloadUtil.getInstance(activity.getApplicationContext()).download(
									BaseInfo.WFILE_DOWNLOAD_URL, info.getUrl(), activity.dgcompdata.userinfo.getToken(),
									activity.dgcompdata.userinfo.getUid(), randomname, FileUtil.GetSdFilePath());
							showProDialogHandler.sendEmptyMessage(1); // 隐藏进度框
							if (isDowloand) {
								info.setIsdown(true);
								info.setRandomname(randomname);
								// On success the open path runs on this pool thread, not on the
								// thread that built the handler.
								DoIntent(info);
							} else { // 下载失败
								showProDialogHandler.sendEmptyMessage(2);
							}

						}
					});
				}
			});

		}
	}

	/**
	 * 下载处理完毕文件进行打开操作
	 * 
	 * @param info
	 */
	private void DoIntent(FileListInfo info) {
		try {
			// Only handletype 0 leads to opening; 1, 2 and any other value do nothing. An
			// exception while opening shows the "cannot open" dialog through message 4.
			if (info.getHandletype() == 0) { // 判断文件处理方式
				// 通过APP方式打开
				DownAndOpen();
			} else if (info.getHandletype() == 1) {
			} else if (info.getHandletype() == 2) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			showProDialogHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * 打开 word、excle、pdf、txt、jpg、ppt
	 */
	private void DownAndOpen() {
		// The type is compared case-sensitively, so "PDF" falls through to the unsupported-file
		// branch.
		if (info.getType().equals("doc")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(FileUtil.GetSdFilePath(), info.getRandomname())), "application/msword");
			// The matching activities decide the outcome: more than one starts the intent; exactly
			// one starts it unless it belongs to the one package tested below, which counts as
			// unable to open; none shows message 4.
			List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent,
					PackageManager.GET_ACTIVITIES);
			// A null list does nothing and shows no message.
			if (activities != null) {
				if (activities.size() > 1) {
					activity.startActivity(intent);
				} else if (activities.size() == 1) {
					if ("com.tencent.mobileqq".equals(activities.get(0).activityInfo.packageName)) {
						// 无法打开
						showProDialogHandler.sendEmptyMessage(4);
					} else {
						activity.startActivity(intent);
					}
				} else {
					showProDialogHandler.sendEmptyMessage(4);
				}
			}
		} else if (info.getType().equals("xls")) {
			// Same resolver rule as the doc branch, with the Excel MIME type; the pdf and ppt
			// branches repeat it with their own MIME types.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(FileUtil.GetSdFilePath(), info.getRandomname())), "application/vnd.ms-excel");
			List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent,
					PackageManager.GET_ACTIVITIES);
			if (activities != null) {
				if (activities.size() > 1) {
					activity.startActivity(intent);
				} else if (activities.size() == 1) {
					if ("com.tencent.mobileqq".equals(activities.get(0).activityInfo.packageName)) {
						// 无法打开
						showProDialogHandler.sendEmptyMessage(4);
					} else {
						activity.startActivity(intent);
					}
				} else {
					showProDialogHandler.sendEmptyMessage(4);
				}
			}
		} else if (info.getType().equals("pdf")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(FileUtil.GetSdFilePath(), info.getRandomname())), "application/pdf");
			List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent,
					PackageManager.GET_ACTIVITIES);
			if (activities != null) {
				if (activities.size() > 1) {
					activity.startActivity(intent);
				} else if (activities.size() == 1) {
					if ("com.tencent.mobileqq".equals(activities.get(0).activityInfo.packageName)) {
						// 无法打开
						showProDialogHandler.sendEmptyMessage(4);
					} else {
						activity.startActivity(intent);
					}
				} else {
					showProDialogHandler.sendEmptyMessage(4);
				}
			}
		} else if (info.getType().equals("txt")) {
			// Text files open in-app: TxtShowActivity receives the display title, plus the random
			// local name and its directory as separate extras.
			Intent intent = new Intent();
			intent.setClass(activity, TxtShowActivity.class);
			intent.putExtra("title", info.getName()); // 标题
			intent.putExtra("fileName", info.getRandomname());// 本地文件名
			intent.putExtra("filePath", FileUtil.GetSdFilePath());
			activity.startActivity(intent);
		} else if (info.getType().equals("jpg")) {
			String sdPatch = FileUtil.GetSdFilePath();					
			Uri uri = Uri.fromFile(new File(sdPatch, info.getRandomname()));
			ContentResolver cr = activity.getContentResolver();
			// The bitmap is decoded here and handed to the viewer through the static field
			// ImageView_Activity.Image_bmp, not through the intent.
			Bitmap bmp = null;
			InputStream is = null;
			try {
				is = cr.openInputStream(uri);
				bmp = BitmapFactory.decodeStream(is);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// If the file is missing or can't be decoded, bmp stays null and nothing opens, with
			// no message shown.
			if (bmp != null) {
				Intent intent = new Intent();
				intent.setClass(activity, ImageView_Activity.class);
				ImageView_Activity.Image_bmp = bmp;
				activity.startActivity(intent);
			}
		} else if (info.getType().equals("ppt")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(FileUtil.GetSdFilePath(), info.getRandomname())),
					"application/vnd.ms-powerpoint");
			List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent,
					PackageManager.GET_ACTIVITIES);
			if (activities != null) {
				if (activities.size() > 1) {
					activity.startActivity(intent);
				} else if (activities.size() == 1) {
					if ("com.tencent.mobileqq".equals(activities.get(0).activityInfo.packageName)) {
						// 无法打开
						showProDialogHandler.sendEmptyMessage(4);
					} else {
						activity.startActivity(intent);
					}
				} else {
					showProDialogHandler.sendEmptyMessage(4);
				}
			}
		} else if (info.getType().equals("rar")) {
			// "rar" and every type not listed above show message 3.
			showProDialogHandler.sendEmptyMessage(3);
		} else {
			showProDialogHandler.sendEmptyMessage(3);
		}
	}

	// 进度弹出栏
	static class onShowProDialogHandler extends Handler {
		/**
		 * Held weakly so queued messages do not keep the activity reachable; as a static nested
		 * class, the handler holds no reference to the outer object.
		 */
		WeakReference<BaseActivity> mActivity;

		onShowProDialogHandler(BaseActivity activty) {
			mActivity = new WeakReference<BaseActivity>(activty);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseActivity theActivity = mActivity.get();
			// 0 shows a cancelable indeterminate progress dialog, stored in
			// dgcompdata.DataProDialog so that code 1 can dismiss it through
			// InvisibleDataProDialog; 2 toasts a download failure; 3 says the type can't be viewed
			// online; 4 says the file can't be opened. Other codes are ignored.
			switch (msg.what) {
			case 0: // 下载文件显示文字
				theActivity.dgcompdata.DataProDialog = ProgressDialog.show(theActivity, null,
						theActivity.getString(R.string.app_downloading), true, true);
				break;
			case 1: // 隐藏进度框
				theActivity.dgcompdata.InvisibleDataProDialog();
				break;
			case 2: // 提示下载失败
				ToastUtil.getToastMeg(theActivity, R.string.app_downloadfail);
				break;
			case 3: // 提示文件数据不支持在线浏览
				DialogUtil.showSingleDialog(theActivity, theActivity.getString(R.string.dialog_default_title),
						theActivity.getString(R.string.tips_no_support_file),
						theActivity.getString(R.string.dialog_default_yes_btn_name), null);
				break;
			case 4: // 提示无法打开文件
				DialogUtil.showSingleDialog(theActivity, theActivity.getString(R.string.dialog_default_title),
						theActivity.getString(R.string.tips_no_support_openfile),
						theActivity.getString(R.string.dialog_default_yes_btn_name), null);
				break;
			default:
				break;
			}
		}
	}

}
