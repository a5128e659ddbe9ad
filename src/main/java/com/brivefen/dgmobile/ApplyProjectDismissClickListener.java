package com.brivefen.dgmobile;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog when its view is clicked; the stored activity is not used by the click
 * handler.
 */
class ApplyProjectDismissClickListener implements View.OnClickListener {

	final ApplyProjectActivity activity;
	final Dialog dialog;
	
	ApplyProjectDismissClickListener(ApplyProjectActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
