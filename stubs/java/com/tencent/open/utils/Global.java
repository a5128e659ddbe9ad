/*
 * Plain stand-in for the Tencent QQ open SDK's global context holder (com.tencent.open.utils.Global).
 * Tencent.createInstance hands it the context; the app reads the package name from it.
 */
package com.tencent.open.utils;

import android.content.Context;

public class Global {

	private static Context context;

	public static void setContext(Context c) {
		context = c == null ? null : c.getApplicationContext();
	}

	/** The package of the context given to Tencent.createInstance, or "" before that. */
	public static String getPackageName() {
		return context == null ? "" : context.getPackageName();
	}
}
