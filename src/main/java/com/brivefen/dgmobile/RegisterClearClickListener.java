/*
 * Removes the chosen ID-card image by clearing the preview with a null bitmap and emptying
 * idCardPath and imageFileName. A later upload then sends an empty oldFile.
 */
package com.brivefen.dgmobile;

import android.view.View;

class RegisterClearClickListener implements View.OnClickListener {

	final TanderRegisterActivity1 activity;

	RegisterClearClickListener(TanderRegisterActivity1 tanderRegisterActivity1) {
		activity = tanderRegisterActivity1;
	}

	@Override
	public void onClick(View v) {
		activity.showIdCardImage(null, false);
		activity.idCardPath = "";
		activity.imageFileName = "";
	}
}
