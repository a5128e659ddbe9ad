/*
 * Dialog button handler that returns the detail activity's state to the caller as the "state"
 * extra with RESULT_OK, then closes the activity.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class EmailDetailFinishListener implements DialogInterface.OnClickListener {
	
	private final EmailDetailActivity activity;
	
	EmailDetailFinishListener(EmailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("state", activity.state);
		// The result must be set before finish() so that it reaches the caller.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
