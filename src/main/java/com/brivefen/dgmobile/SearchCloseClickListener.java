/*
 * Closes the search screen when its close control is clicked; no result is set.
 */
package com.brivefen.dgmobile;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {

	final TanderSearchActivity activity;

	SearchCloseClickListener(TanderSearchActivity tanderSearchActivity) {
		activity = tanderSearchActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
