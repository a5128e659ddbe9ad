/*
 * Opens PersonInfoActivity when the current user is logged in, and otherwise LoginActivity with
 * is_main set. Both start for a result with request code 10086, so MainActivity gets either return
 * under one code.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

/**
 * 用户点击监听器
 */
class MainUserClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainUserClickListener(MainActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (activity.app.currentUser.getIslogin()) {

			activity.startActivityForResult(new Intent(activity,
					PersonInfoActivity.class), 10086);
		} else {
			Intent it = new Intent(activity, LoginActivity.class);
			it.putExtra("is_main", true);
			activity.startActivityForResult(it, 10086);
		}
	}
}
