/*
 * Runs after a successful login. It marks the app's current user as logged in with a changed login
 * state. It stores the username, an MD5 hex digest of the password and the auto-login choice in
 * shared preferences, then sends message 0 to historyHandler.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.SharedPrefs;

import java.util.List;

/**
 * 保存登录信息的线程
 */
class LoginSuccessRunnable implements Runnable {

	final LoginActivity activity;

	LoginSuccessRunnable(LoginActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		List<String> role = activity.app.currentUser.getRole();
		for (int i = 0; i < role.size(); i++) {
			if (role.get(i).equals("管理人员")) {
				break;
			}
		}
		activity.app.currentUser.setIslogin(true);
		activity.app.currentUser.setLoginStateChange(true);
		SharedPrefs.putValue(activity, "LoginUsername", activity.username);
		SharedPrefs.putValue(activity, "LoginPassword", CommonUtils.md5Hex(activity.password));
		if (activity.agreeToService) {
			SharedPrefs.putValue(activity,
					"IsAutoLogin", true);
		} else {
			SharedPrefs.putValue(activity,
					"IsAutoLogin", false);
		}
		// The message goes out last, after every preference has been written.
		activity.historyHandler.sendEmptyMessage(0);
	}
}
