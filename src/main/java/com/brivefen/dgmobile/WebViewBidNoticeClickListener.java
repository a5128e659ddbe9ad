/*
 * Opens another WebViewActivity for the stored URL under the bid notice title, with zero
 * coordinates and the current route list. It matches WebViewAnnouncementClickListener except for
 * the title and the 2 passed instead of 1.
 */
package com.brivefen.dgmobile;

import android.view.View;

class WebViewBidNoticeClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	final String url;
	
	WebViewBidNoticeClickListener(WebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		WebViewActivity.start(activity, activity.getString(R.string.onlinetrade_detail_zhaobiaogonggao),
				1, url, "", Double.valueOf(0), Double.valueOf(0), false, true, 
				2, "", "", activity.routeList);
	}
	
}
