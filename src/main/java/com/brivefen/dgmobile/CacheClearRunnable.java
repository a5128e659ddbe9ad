/*
 * Recursively deletes the file directory reported by StorageUtils; it is queued on a cached thread
 * pool so the deletion runs off the caller's thread.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.StorageUtils;

import java.io.File;

/**
 * 清理缓存的线程
 */
class CacheClearRunnable implements Runnable {

	final LoginClearCacheConfirmListener clearCacheListener;

	CacheClearRunnable(LoginClearCacheConfirmListener listener) {
		clearCacheListener = listener;
	}

	@Override
	public void run() {
		StorageUtils.deleteRecursively(new File(StorageUtils.getFileDirPath()));
	}
}
