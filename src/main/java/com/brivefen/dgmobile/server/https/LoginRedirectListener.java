/*
 * Button handler for the login-failure dialog. It opens LoginActivity with is_offline set,
 * clearing activities above it, and finishes the current screen unless that screen is
 * MainActivity; the context must be an Activity.
 */
package com.brivefen.dgmobile.server.https;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.brivefen.dgmobile.LoginActivity;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	final Context context;
	
	LoginRedirectListener( Context ctx ){
		this.context = ctx;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("is_offline", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) context).startActivityForResult(intent, 10086);
		// The class name is compared as text, so renaming MainActivity changes which screens are
		// finished.
		if (!context.getClass().getName().equals("com.brivefen.dgmobile.MainActivity")) {
			((Activity) context).finish();
		}
	}
}
