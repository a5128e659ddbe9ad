/*
 * Closes the email list. RESULT_OK is returned only when loadingMore is set, which
 * EmailListItemClickListener does when an unread email is opened.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.view.View;

class EmailListBackListener implements View.OnClickListener {
	
	private final EmailListActivity activity;
	
	EmailListBackListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.loadingMore) {
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}
}
