/*
 * Opens another WebViewActivity for the current id under the detail title, with 6, the activity's
 * coordinates and route list. It makes the same call as WebViewTanderDetailClickListener.
 */
package com.brivefen.dgmobile;

import android.view.View;

class WebViewTanderInfoClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	
	WebViewTanderInfoClickListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		WebViewActivity.start(activity, activity.getString(R.string.tander_detail_info),
				6, activity.id, "", Double.valueOf(activity.longitude), Double.valueOf(activity.latitude), 
				false, true, 2, "", "", activity.routeList);
	}
	
}
