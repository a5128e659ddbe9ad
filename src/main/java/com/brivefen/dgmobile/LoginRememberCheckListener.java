/*
 * Mirrors the checkbox state into the activity's agreeToService flag, which LoginSuccessRunnable
 * later saves as the IsAutoLogin preference.
 */
package com.brivefen.dgmobile;

import android.widget.CompoundButton;

class LoginRememberCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	LoginRememberCheckListener(LoginActivity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.agreeToService = true;

		} else {
			activity.agreeToService = false;
		}
	}
}
