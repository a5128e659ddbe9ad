/*
 * Handles the confirm button of the cache-cleanup dialog: it queues a CacheClearRunnable on the
 * shared cached thread pool, then continues to onLoginSuccess.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.util.AlertViewFactory;

/**
 * 确认清理缓存对话框监听器
 */
class LoginClearCacheConfirmListener implements AlertViewFactory.ButtonListener {

	final LoginActivity.LoginHandler parent;
	final LoginActivity activity;

	LoginClearCacheConfirmListener(LoginActivity.LoginHandler parent, LoginActivity act) {
		this.parent = parent;
		activity = act;
	}

	@Override
	public void onButton(AlertView alertView) {
		// Deletion is asynchronous, so onLoginSuccess can run before or while files are removed.
		ThreadPools.getCachedPool().execute(new CacheClearRunnable(this));
		activity.onLoginSuccess();
	}

}
