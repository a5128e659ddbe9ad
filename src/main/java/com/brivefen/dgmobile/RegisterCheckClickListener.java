/*
 * Forwards a click to the registration activity's requestVerifyCode, which does all the work.
 */
package com.brivefen.dgmobile;

import android.view.View;

class RegisterCheckClickListener implements View.OnClickListener {

	final TanderRegisterActivity1 activity;

	RegisterCheckClickListener(TanderRegisterActivity1 tanderRegisterActivity1) {
		activity = tanderRegisterActivity1;
	}

	@Override
	public void onClick(View v) {
		activity.requestVerifyCode();
	}
}
