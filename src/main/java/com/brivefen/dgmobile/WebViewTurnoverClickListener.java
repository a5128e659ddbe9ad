/*
 * Opens another WebViewActivity for the stored URL under the turnover title, with zero
 * coordinates, the route list and 3 where the announcement listener passes 1.
 */
package com.brivefen.dgmobile;

import android.view.View;

class WebViewTurnoverClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	final String url;
	
	WebViewTurnoverClickListener(WebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		WebViewActivity.start(activity, activity.getString(R.string.turnover_title), 
				1, url, "", Double.valueOf(0), Double.valueOf(0), false, true, 3, 
				"", "", activity.routeList);
	}
	
}
