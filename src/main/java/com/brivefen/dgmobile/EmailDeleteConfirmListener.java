/*
 * Runs when deletion of the email is confirmed. It shows a cancelable, indeterminate "applying"
 * progress dialog on the detail activity, then calls requestDelay().
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class EmailDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	private final EmailDetailMenuSelectListener parent;
	
	EmailDeleteConfirmListener(EmailDetailMenuSelectListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// parent.parent.activity walks from the menu listener to the more-button listener to the
		// detail activity.
		parent.parent.activity.progressDialog = ProgressDialog.show(
				parent.parent.activity,
				null,
				parent.parent.activity.getString(R.string.app_applying),
				true, true);
		parent.parent.activity.requestDelay();
	}
}
