/*
 * Opens the attachment list screen for the email shown in the detail activity, passing its emailId
 * as the "email_id" extra.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class EmailDetailAnnexClickListener implements View.OnClickListener {
	
	private final EmailDetailActivity activity;
	
	EmailDetailAnnexClickListener(EmailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, EmailPartListActivity.class);
		intent.putExtra("email_id", activity.emailId);
		activity.startActivity(intent);
	}
}
