/*
 * Opens a file from a server file list, downloading it first when needed. download goes straight
 * to handleFile if the file is already marked downloaded; otherwise it shows a confirm dialog
 * whose button runs DownloadTask on a worker thread. The worker and openFile report progress and
 * problems as FileOpenHandler message codes, which are handled on the looper of the thread that
 * built the handler. openFile chooses a viewer by file type: an outside app found through an
 * intent for doc, xls, pdf and ppt, in-app screens for txt and jpg, and an unsupported-file dialog
 * for anything else.
 */
package com.brivefen.dgmobile.util;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.ImageView_Activity;
import com.brivefen.dgmobile.MyFileProvider;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.TxtShowActivity;
import com.brivefen.dgmobile.data.FileListInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.List;

public class FileOpener {

	BaseActivity activity;
	/**
	 * Shared with DownloadTask, which sets isdown and randomname on this object after a successful
	 * download.
	 */
	FileListInfo file;
	FileOpenHandler handler;

	public FileOpener(BaseActivity activity, FileListInfo file) {
		super();
		this.activity = activity;
		this.file = file;
		// The no-argument Handler constructor binds to the current thread's looper, so worker
		// threads post codes here to reach the UI.
		this.handler = new FileOpenHandler(activity);
	}

	public void download() {
		if (file.getIsdown()) {
			this.handleFile(file);
		} else {
			AlertViewFactory.showConfirmByResource(activity,
                    R.string.app_isdownload, new FileDownloadCallback(this));
		}
	}	
	
	/**
	 * Maps message codes to UI actions. 0 shows a cancelable indeterminate progress dialog, 1
	 * dismisses it, 2 toasts the download failure, 3 shows the tips_no_support_file dialog, and 4
	 * shows the tips_no_support_openfile dialog. Any other code does nothing.
	 */
	static class FileOpenHandler extends Handler {
		/**
		 * Held weakly so that a pending message does not keep the activity reachable.
		 */
		WeakReference<BaseActivity> activityRef;
		
		FileOpenHandler(BaseActivity activity) {
			activityRef = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			BaseActivity activity = activityRef.get();
			switch (msg.what) {
			case 0:
				// The dialog is stored on the application object so that code 1 can dismiss it
				// through dismissWaitDialog.
				activity.app.waitDialog = ProgressDialog.show(activity, null,
						activity.getString(R.string.app_downloading), true,
						true);
				break;
			case 1:
				activity.app.dismissWaitDialog();
				break;
			case 2:
				Toaster.showToastRes(activity, R.string.app_downloadfail);
				break;
			case 3:
				AlertViewFactory.showConfirm(
						activity,
						activity.getString(R.string.dialog_default_title),
						activity.getString(R.string.tips_no_support_file),
						activity.getString(R.string.dialog_default_yes_btn_name),
						null);
				break;
			case 4:
				AlertViewFactory.showConfirm(
						activity,
						activity.getString(R.string.dialog_default_title),
						activity.getString(R.string.tips_no_support_openfile),
						activity.getString(R.string.dialog_default_yes_btn_name),
						null);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only a handletype of 0 reaches openFile. Any exception thrown while opening is turned into
	 * code 4.
	 */
	final void handleFile(FileListInfo file) {
		try {
			if (file.getHandletype() == 0) {
				this.openFile();
			} else if (file.getHandletype() == 1) {
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * content:// URI of the downloaded file, which another app may open (a file:// URI handed to
	 * another app is refused from Android 7).
	 */
	private Uri getSharedFileUri() {
		// Points at the random name inside the storage file directory, which is where DownloadTask
		// saved the file.
		return MyFileProvider.getUriForFile(activity, MyFileProvider.AUTHORITY,
				new File(StorageUtils.getFileDir(), file.getRandomname()));
	}

	private void openFile(){
		// Types must match exactly in lower case, so "PDF" falls through to the unsupported
		// branch.
		if (file.getType().equals("doc")) {
			Intent filePostRecvIntent = new Intent(Intent.ACTION_VIEW);
			filePostRecvIntent.addCategory(Intent.CATEGORY_DEFAULT);
			// NEW_TASK lets the viewer start in its own task, and GRANT_READ_URI_PERMISSION gives
			// it read access to the content URI.
			filePostRecvIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			filePostRecvIntent.setDataAndType(getSharedFileUri(),
					"application/msword");

			// The list of resolved activities picks the path. More than one match starts the
			// intent. Exactly one match starts it unless it is the excluded package. No match
			// posts code 4. The xls, pdf and ppt branches repeat this check and differ only in
			// MIME type.
			List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(filePostRecvIntent,
					PackageManager.GET_ACTIVITIES);

			if (list != null) {
				if (list.size() > 1) {
					activity.startActivity(filePostRecvIntent);
				} else if (list.size() == 1) {
					// When the only handler is this package, code 4 is posted instead of launching
					// it.
					if ("com.tencent.mobileqq".equals(list.get(0).activityInfo.packageName)) {
						handler.sendEmptyMessage(4);
					} else {
						activity.startActivity(filePostRecvIntent);
					}
				} else {
					handler.sendEmptyMessage(4);
				}
			}

		} else if (file.getType().equals("xls")) {
			Intent filePostRecvIntent = new Intent(Intent.ACTION_VIEW);
			filePostRecvIntent.addCategory(Intent.CATEGORY_DEFAULT);
			filePostRecvIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			filePostRecvIntent.setDataAndType(getSharedFileUri(),
					"application/vnd.ms-excel");

			List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(filePostRecvIntent,
					PackageManager.GET_ACTIVITIES);

			if (list != null) {
				if (list.size() > 1) {
					activity.startActivity(filePostRecvIntent);
				} else if (list.size() == 1) {
					if ("com.tencent.mobileqq".equals(list.get(0).activityInfo.packageName)) {
						handler.sendEmptyMessage(4);
					} else {
						activity.startActivity(filePostRecvIntent);
					}
				} else {
					handler.sendEmptyMessage(4);
				}

			}
		} else if (file.getType().equals("pdf")) {
			Intent filePostRecvIntent = new Intent(Intent.ACTION_VIEW);
			filePostRecvIntent.addCategory(Intent.CATEGORY_DEFAULT);
			filePostRecvIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			filePostRecvIntent.setDataAndType(getSharedFileUri(),
					"application/pdf");

			List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(filePostRecvIntent,
					PackageManager.GET_ACTIVITIES);

			if (list != null) {
				if (list.size() > 1) {
					activity.startActivity(filePostRecvIntent);
				} else if (list.size() == 1) {
					if ("com.tencent.mobileqq".equals(list.get(0).activityInfo.packageName)) {
						handler.sendEmptyMessage(4);
					} else {
						activity.startActivity(filePostRecvIntent);
					}
				} else {
					handler.sendEmptyMessage(4);
				}
			}

		} else if (file.getType().equals("txt")) {
			// Text files open in the app; the viewer gets the display title, the random file name
			// and the directory.
			Intent txtActivity = new Intent();
			txtActivity.setClass(activity, TxtShowActivity.class);
			txtActivity.putExtra("title", file.getName());
			txtActivity.putExtra("fileName", file.getRandomname());
			txtActivity.putExtra("filePath", StorageUtils.getFileDir());
			activity.startActivity(txtActivity);
		} else if (file.getType().equals("jpg")) {
			// A file URI works here because the image is read by this app's own ContentResolver
			// and is not handed to another app.
			Uri imgUri = Uri.fromFile(new File(StorageUtils.getFileDir(), file.getRandomname()));
			ContentResolver cr = activity.getContentResolver();
			Bitmap bitmap = null;
			try {
				// If the file is missing, the stack trace is printed and bitmap stays null, so
				// nothing opens.
				bitmap = StorageUtils.decodeAndClose(cr, imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			if (bitmap != null) {
				Intent i = new Intent();
				i.setClass(activity, ImageView_Activity.class);
				// The bitmap goes through a static field instead of intent extras, so it has to be
				// set before startActivity.
				ImageView_Activity.bitmap = bitmap;
				activity.startActivity(i);
			}
		} else if (file.getType().equals("ppt")) {
			Intent filePostRecvIntent = new Intent(Intent.ACTION_VIEW);
			filePostRecvIntent.addCategory(Intent.CATEGORY_DEFAULT);
			filePostRecvIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			filePostRecvIntent.setDataAndType(getSharedFileUri(),
					"application/vnd.ms-powerpoint");

			List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(filePostRecvIntent,
					PackageManager.GET_ACTIVITIES);

			if (list != null) {
				if (list.size() > 1) {
					activity.startActivity(filePostRecvIntent);
				} else if (list.size() == 1) {
					if ("com.tencent.mobileqq".equals(list.get(0).activityInfo.packageName)) {
						handler.sendEmptyMessage(4);
					} else {
						activity.startActivity(filePostRecvIntent);
					}
				} else {
					handler.sendEmptyMessage(4);
				}

			}
		} else if (file.getType().equals("rar")) {
			// Archives get the same unsupported-file dialog as any unknown type.
			handler.sendEmptyMessage(3);
		} else {
			handler.sendEmptyMessage(3);
		}
	}
}
