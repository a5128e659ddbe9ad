/*
 * Opens another WebViewActivity for the current id under the transaction announcement title,
 * passing 10, the activity's coordinates and route list, and 2.
 */
package com.brivefen.dgmobile;

import android.view.View;

class WebViewTransactionClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	
	WebViewTransactionClickListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		WebViewActivity.start(activity, activity.getString(R.string.transaction_announcement_detail),
				10, activity.id, "", Double.valueOf(activity.longitude), Double.valueOf(activity.latitude),
				false, true, 2, "", "", activity.routeList);
	}
	
}
