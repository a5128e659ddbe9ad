/*
 * Opens the partner edit screen to add a new entry, using the activity's requestCode so the result
 * comes back to that activity.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class PartnerAddClickListener implements View.OnClickListener {

	final TanderRegisterPartnerActivity activity;

	PartnerAddClickListener(
			TanderRegisterPartnerActivity tanderRegisterPartnerActivity) {
		activity = tanderRegisterPartnerActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, TanderRegisterPartnerEditActivity.class);
		// -1 cannot be a list row, unlike the row index that is sent when editing an existing
		// entry.
		intent.putExtra("intent_index", -1);
		activity.startActivityForResult(intent,
				activity.requestCode);
	}
}
