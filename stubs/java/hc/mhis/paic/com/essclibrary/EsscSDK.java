/*
 * Plain stand-in for the Ping An social-security card SDK (hc.mhis.paic.com.essclibrary.EsscSDK):
 * a sign-in service that cannot be had here. startSdk opens no screen; it answers the callback,
 * on the main thread after the call returns, that the user closed the SDK:
 * {"actionType":"111","signNo":"","busiSeq":""}. Only a test's own call to answerNextStart
 * gives the next start another answer.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import essclib.pingan.ai.request.biap.Biap;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

	private static final String CLOSED = "{\"actionType\":\"111\",\"signNo\":\"\",\"busiSeq\":\"\"}";

	private static final EsscSDK INSTANCE = new EsscSDK();

	private static String nextAnswer;

	private EsscSDK() {
	}

	/** Sets the service address that Biap's pages are on. */
	public static void init(Application application, String baseUrl) {
		Biap.getInstance().setBaseUrl(baseUrl);
	}

	public static EsscSDK getInstance() {
		return INSTANCE;
	}

	/** For tests only: the JSON the next startSdk answers instead of "closed". */
	public static void answerNextStart(String data) {
		nextAnswer = data;
	}

	/** The colours are for the SDK's own screen, which the stand-in does not have. */
	public void setTitleColor(String color, boolean darkStatusBar) {
	}

	public void setTextColor(String color) {
	}

	public void setBackIconColor(String color) {
	}

	public void startSdk(Activity activity, String url, final ESSCCallBack callBack) {
		final String answer = nextAnswer == null ? CLOSED : nextAnswer;
		nextAnswer = null;
		if (callBack != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callBack.onESSCResult(answer);
				}
			});
		}
	}

	/** No SDK screen is open, so there is nothing to close. */
	public void closeSDK() {
	}
}
