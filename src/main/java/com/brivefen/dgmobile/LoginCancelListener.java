/*
 * Handles the first button of the cache-cleanup dialog by going straight to the activity's
 * onLoginSuccess, deleting nothing.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

/**
 * 放弃清理缓存对话框监听器
 */
class LoginCancelListener implements AlertViewFactory.FirstButtonListener {

	final LoginActivity.LoginHandler parent;
	final LoginActivity activity;

	LoginCancelListener(LoginActivity.LoginHandler parent, LoginActivity act) {
		this.parent = parent;
		activity = act;
	}

	@Override
	public void onFirstButton(AlertView alertView) {

		activity.onLoginSuccess();
	}
}
