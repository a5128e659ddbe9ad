package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.view.View;

/**
 * First click loads attachments behind a progress dialog; later clicks show the attachment dialog.
 */
class ApplyProjectSubmitClickListener implements View.OnClickListener {

	final ApplyProjectActivity activity;
	
	ApplyProjectSubmitClickListener(ApplyProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		if (!activity.attachmentsLoaded) {
			activity.app.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.app_geting), true, true);
			// Set before the load finishes, so clicks while it is in flight do not repeat it; a failed or
			// timed-out load clears it, so the next click retries.
			activity.attachmentsLoaded = true;
			activity.loadAttachments();
		} else {
			activity.showAttachmentDialog();
		}
	}
	
}
