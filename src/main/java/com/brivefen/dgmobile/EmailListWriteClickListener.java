/*
 * Opens the compose screen with startActivityForResult and request code 1008, so its result
 * returns to the email list's onActivityResult.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class EmailListWriteClickListener implements View.OnClickListener {
	
	private final EmailListActivity activity;
	
	EmailListWriteClickListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, EmailWriteActivity.class);
		activity.startActivityForResult(intent, 1008);
	}
}
