/*
 * Shows the bitmap held in the clicked view's tag on a full screen, passing it through the static
 * ImageView_Activity.bitmap field instead of the intent.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

class RegisterImagePreviewClickListener implements View.OnClickListener {

	final TanderRegisterActivity1 activity;

	RegisterImagePreviewClickListener(
			TanderRegisterActivity1 tanderRegisterActivity1) {
		activity = tanderRegisterActivity1;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a Bitmap or null, or the cast throws.
		Bitmap bitmap = (Bitmap) v.getTag();
		Intent intent = new Intent();
		intent.setClass(this.activity, ImageView_Activity.class);
		ImageView_Activity.bitmap = bitmap;
		activity.startActivity(intent);
	}
}
