/*
 * Listens for the confirm button of the download prompt. It runs a DownloadTask on the cached
 * thread pool, so the download happens off the UI thread.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.ThreadPools;

class FileDownloadCallback implements AlertViewFactory.ButtonListener {
	final FileOpener owner;
	
	FileDownloadCallback(FileOpener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onButton(AlertView alertView) {
		ThreadPools.getCachedPool().execute(new DownloadTask(this));
	}
}
