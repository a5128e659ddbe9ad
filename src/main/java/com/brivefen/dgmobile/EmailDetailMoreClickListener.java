/*
 * Shows the detail screen's action sheet with reply, reply all and delete, and routes the chosen
 * index to EmailDetailMenuSelectListener.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.util.AlertViewFactory;

class EmailDetailMoreClickListener implements View.OnClickListener {
	
	final EmailDetailActivity activity;
	
	EmailDetailMoreClickListener(EmailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The order of this array fixes the indexes 0, 1 and 2 that the select listener switches
		// on.
		String[] menuItems = {
				activity.getString(R.string.inside_email_reply),
				activity.getString(R.string.inside_email_replyall),
				activity.getString(R.string.inside_email_deleteemail)
		};
		AlertViewFactory.showActionSheet(
				activity,
				activity.getString(R.string.inside_email_plaseselect),
				menuItems,
				new EmailDetailMenuSelectListener(this));
	}
}
