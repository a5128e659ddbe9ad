/*
 * Opens another WebViewActivity for the current activity's id under the detail title, passing 6,
 * its longitude and latitude, and the route list. The arguments are identical to
 * WebViewTanderInfoClickListener's.
 */
package com.brivefen.dgmobile;

import android.view.View;

class WebViewTanderDetailClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	
	WebViewTanderDetailClickListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		WebViewActivity.start(activity, activity.getString(R.string.tander_detail_info),
				6, activity.id, "", Double.valueOf(activity.longitude), Double.valueOf(activity.latitude), 
				false, true, 2, "", "", activity.routeList);
	}
	
}
