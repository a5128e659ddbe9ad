/*
 * Persists one boolean, require_flag, in shared preferences; it reads as true until set otherwise.
 */
package com.brivefen.dgmobile.prefs;

import android.content.Context;

import com.brivefen.dgmobile.util.SharedPrefs;

public class RequireFlagStore {

	public static void setRequireFlag(Context context, boolean require){
		SharedPrefs.putValue(context, "require_flag", Boolean.valueOf(require));
	}

	public static boolean isRequireFlag(Context context){
		return (Boolean) SharedPrefs.getValue(context, "require_flag", true);
	}
}
