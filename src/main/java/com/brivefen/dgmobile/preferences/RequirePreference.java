/*
 * Stores a single boolean under the "require_flag" key through SharedPreferencesUtil, with static
 * save, read and remove helpers; the class itself cannot be instantiated.
 */
package com.brivefen.dgmobile.preferences;

import android.content.Context;

import com.brivefen.dgmobile.utils.SharedPreferencesUtil;

public class RequirePreference {

	private RequirePreference() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 数据的存储
	 */
	public static void save(Context context, boolean require) {
		SharedPreferencesUtil.save(context, "require_flag",
				require);
	}

	/**
	 * 获取数据
	 */
	public static boolean get(Context context) {
		// Passes true as the fallback value for a missing key.
		return (Boolean) SharedPreferencesUtil.get(context,
				"require_flag", true);
	}

	/**
	 * 删除数据
	 */
	public static void remove(Context context) {
		SharedPreferencesUtil
				.remove(context, "require_flag");

	}

}
