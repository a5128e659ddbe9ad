/*
 * Switches the registration form between two roles. The view ids match string resource ids: the
 * employer view sets type 1 and the individual view sets type 0, then the tabs and fields are
 * rebuilt for that type.
 */
package com.brivefen.dgmobile;

import android.view.View;

class RegisterRoleSwitchClickListener implements View.OnClickListener {

	final TanderRegisterActivity1 activity;

	RegisterRoleSwitchClickListener(
			TanderRegisterActivity1 tanderRegisterActivity1) {
		activity = tanderRegisterActivity1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.string.employer:
			activity.type = 1;
			activity.updateTabs(activity.type);
			activity.buildFormFields(activity.type);
			break;
		case R.string.individual:
			activity.type = 0;
			activity.updateTabs(activity.type);
			activity.buildFormFields(activity.type);
			break;
		}
	}
}
