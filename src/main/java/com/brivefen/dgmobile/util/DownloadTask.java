/*
 * Fetches the FileOpener's file on a worker thread. It posts code 0 before the blocking download
 * and code 1 after it, to show and then dismiss the progress dialog. On success it opens the file;
 * on failure it posts code 2.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;

class DownloadTask implements Runnable {
	final FileDownloadCallback callback;
	
	DownloadTask(FileDownloadCallback callback) {
		this.callback = callback;
		}

	@Override
	public void run() {
		callback.owner.handler.sendEmptyMessage(0);
		boolean result = false;
		// The saved name is a 32-character random code plus the file type as extension, such as
		// "<code>.pdf". It is stored on the file so later opens find it in the file directory.
		String randomName = CommonUtils.randomCode(false, 32)
		+ "."
		+ callback.owner.file.getType();
		result = HttpDownloader.getInstance(
				callback.owner.activity.getApplicationContext())
				.downloadFile(
						AppConfig.wfileDownloadUrl,
						callback.owner.file.getUrl(),
						callback.owner.activity.app.currentUser.getToken(),
						callback.owner.activity.app.currentUser.getUid(),
						randomName,
						StorageUtils.getFileDir());
		
		callback.owner.handler.sendEmptyMessage(1);
		
		if (result) {
			callback.owner.file.setIsdown(true);
			callback.owner.file.setRandomname(randomName);
			callback.owner.handleFile(callback.owner.file);
		} else {
			callback.owner.handler.sendEmptyMessage(2);
		}
	}
}
