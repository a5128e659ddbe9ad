/*
 * Ends the partner screen; returnResult is called before finish, so whatever it records happens
 * while the activity is still open.
 */
package com.brivefen.dgmobile;

import android.view.View;

class PartnerDoneClickListener implements View.OnClickListener {

	final TanderRegisterPartnerActivity activity;

	PartnerDoneClickListener(
			TanderRegisterPartnerActivity tanderRegisterPartnerActivity) {
		activity = tanderRegisterPartnerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.returnResult();
		activity.finish();
	}
}
