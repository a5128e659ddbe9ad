/*
 * Chooses the click action from activity.detailState; states other than 2 and 3 do nothing.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class WebViewTanderActionClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	
	WebViewTanderActionClickListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// State 2: a logged-in user opens TanderRegisterActivity1 with busid from fid and state 0,
		// under request code 10087. A user not logged in goes to LoginActivity under 10086. State
		// 3 opens OnlineTradeListActivity with a title.
		if (activity.detailState == 2) {
			if (activity.app.currentUser.getIslogin()) {
				Intent intent = new Intent();
				intent.setClass(activity, TanderRegisterActivity1.class);
				intent.putExtra("busid", activity.fid);
				intent.putExtra("state", 0);
				activity.startActivityForResult(intent, 10087);
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, LoginActivity.class);
				activity.startActivityForResult(intent, 10086);
			}
		} else if (activity.detailState == 3) {
			Intent intent = new Intent();
			intent.setClass(activity, OnlineTradeListActivity.class);
			intent.putExtra("title", activity.getString(R.string.tander_trade_online));
			activity.startActivity(intent);
		}
	}
	
}
