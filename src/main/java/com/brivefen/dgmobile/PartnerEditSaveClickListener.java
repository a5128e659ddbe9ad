/*
 * Hands the save button's click to the partner edit activity's submit method, which does all the
 * work.
 */
package com.brivefen.dgmobile;

import android.view.View;

class PartnerEditSaveClickListener implements View.OnClickListener {

	final TanderRegisterPartnerEditActivity activity;

	PartnerEditSaveClickListener(
			TanderRegisterPartnerEditActivity tanderRegisterPartnerEditActivity) {
		activity = tanderRegisterPartnerEditActivity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
