/*
 * Plain stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface): no push service
 * can be reached here, and the served io.github.jpush:jiguang-sdk is JPush's server-side REST
 * client, without these classes. It holds only what the app calls: init, the registration id,
 * and the names of the "notification opened" broadcast and of its extra.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String PREFS = "jpush_stand_in";

	private static final String KEY_REGISTRATION_ID = "registration_id";

	/** Gives this install its registration id on the first start, and keeps it after. */
	public static void init(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains(KEY_REGISTRATION_ID)) {
			prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
		}
	}

	/** The id init gave this install, or "" before init. */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString(KEY_REGISTRATION_ID, "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
