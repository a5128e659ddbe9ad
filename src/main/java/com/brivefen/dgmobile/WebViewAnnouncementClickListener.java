/*
 * Opens another WebViewActivity for the stored URL under the announcement title, with zero
 * coordinates and the current route list. It differs from WebViewBidNoticeClickListener only in
 * title and in passing 1 instead of 2.
 */
package com.brivefen.dgmobile;

import android.view.View;

class WebViewAnnouncementClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	final String url;
	
	WebViewAnnouncementClickListener(WebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		WebViewActivity.start(activity, activity.getString(R.string.announcement_title),
				1, url, "", Double.valueOf(0), Double.valueOf(0), false, true, 1, 
				"", "", activity.routeList);
	}
	
}
