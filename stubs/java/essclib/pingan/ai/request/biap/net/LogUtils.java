/*
 * Plain stand-in for the Ping An social-security SDK's logger
 * (essclib.pingan.ai.request.biap.net.LogUtils): writes to Android's log.
 */
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "essc";

	private LogUtils() {
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
