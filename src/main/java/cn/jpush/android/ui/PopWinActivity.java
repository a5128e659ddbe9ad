/*
 * Shows a rich push message, of type h, in a transparent popup WebView. onCreate takes the
 * serialized message from the intent, or hands the intent to d and closes when a boolean flag
 * extra is set. It finds the layout and WebView by resource name, attaches the helper f and the
 * chrome and page clients, then loads either a cached local copy or the message URL. Showing
 * reports msgId with code 1000 and back reports it with 1006. openPushActivity passes the message
 * on to PushActivity.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jpush.android.data.h;
import cn.jpush.android.e.a.f;

import java.io.File;

public class PopWinActivity extends Activity {

	/**
	 * Extra keys, log texts and resource names, filled once by the static block and used only by
	 * index.
	 */
	private static final String[] strings;

	private cn.jpush.android.data.c pushMessage = null;

	private WebView webView;

	/**
	 * Static, so all instances share it: each onCreate replaces it with a helper for the newest
	 * message, and onResume passes it to b again.
	 */
	public static f webHelper = null;

	private String msgId;

	/**
	 * Acts only when a message and WebView exist and the message is an h. A non-empty url
	 * overwrites the message's a field, so PushActivity opens that address. The activity then
	 * finishes, and with an empty url it finishes without starting anything.
	 */
	public final void openPushActivity(String url) {
		if (pushMessage != null && webView != null) {
			if (pushMessage instanceof h) {
				if (!TextUtils.isEmpty(url)) {
					((h) pushMessage).a = url;

					Intent i = new Intent(this, PushActivity.class);
					i.putExtra(strings[14], pushMessage);
					i.putExtra(strings[18], true);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				finish();
			}
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		// Code 1006 is reported after the default handling has begun closing the activity.
		cn.jpush.android.a.c.a(msgId, 1006, null, this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			try {
				// With this flag set, d receives the intent and the activity closes without
				// showing a page.
				if (getIntent().getBooleanExtra(strings[12], false)) {
					cn.jpush.android.service.d.a();
					cn.jpush.android.service.d.a(getApplicationContext(), getIntent());
					finish();
					return;
				}

				pushMessage = (cn.jpush.android.data.c) getIntent().getSerializableExtra(strings[14]);
				if (pushMessage == null) {
					cn.jpush.android.d.f.h(strings[10], strings[1]);
					finish();
					return;
				}
				this.msgId = pushMessage.c_3;

				// Resources are looked up by name at run time, so a missing one yields id 0 and
				// the activity finishes.
				int layoutId = getResources().getIdentifier(strings[0], strings[5], getPackageName());
				if (layoutId == 0) {
					cn.jpush.android.d.f.j(strings[10], strings[17]);
					finish();
				} else {
					setContentView(layoutId);

					int webViewId = getResources().getIdentifier(strings[11], strings[4], getPackageName());
					if (webViewId == 0) {
						cn.jpush.android.d.f.j(strings[10], strings[9]);
						finish();
					} else {

						webView = (WebView) findViewById(webViewId);
						if (webView != null) {
							webView.setScrollbarFadingEnabled(true);
							webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
							WebSettings webSettings = webView.getSettings();
							webSettings.setDomStorageEnabled(true);
							cn.jpush.android.d.a.a(webSettings);
							webView.setBackgroundColor(Color.TRANSPARENT);

							webHelper = new f(this, pushMessage);
							// Clears any interface under that name before the new one is attached.
							// The call exists from API 11.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								webView.removeJavascriptInterface(strings[13]);
							}

							// Page script is given the helper only from API 17 upward.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
								cn.jpush.android.d.f.d(strings[10], strings[3]);
								webView.addJavascriptInterface(webHelper, strings[16]);
							}

							webView.setWebChromeClient(
									new cn.jpush.android.e.a.a(strings[16], cn.jpush.android.e.a.b.class, null, null));
							webView.setWebViewClient(new c(pushMessage));

							cn.jpush.android.e.a.b.setWebViewHelper(webHelper);
						} else {
							cn.jpush.android.d.f.j(strings[10], strings[8]);
							finish();
						}
					}
				}

				// If the message is not an h, this cast throws and the catch block finishes the
				// activity.
				h h = (h) pushMessage;
				String cachedRichPushPath = h.P;
				String richPushUrl = h.a;
				cn.jpush.android.d.f.c(strings[10], strings[7] + richPushUrl);
				// The replace strips a prefix so the rest can be checked as a file path, while
				// loadUrl still receives the full value. An empty or missing cached copy falls
				// back to the remote URL.
				if (!TextUtils.isEmpty(cachedRichPushPath)
						&& new File(cachedRichPushPath.replace(strings[6], "")).exists())
					webView.loadUrl(cachedRichPushPath);
				else {
					webView.loadUrl(richPushUrl);
				}

				cn.jpush.android.a.c.a(msgId, 1000, null, this);
			} catch (Exception e) {
				cn.jpush.android.d.f.j(strings[10], strings[2]);
				e.printStackTrace();
				finish();
			}
		} else {
			cn.jpush.android.d.f.h(strings[10], strings[15]);
			finish();
		}
	}

	protected void onDestroy() {
		// Set to null after destroy so the onPause and onResume guards skip it.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
	}

	protected void onResume() {
		super.onResume();
		if (webView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.onResume();
			}
			cn.jpush.android.e.a.b.setWebViewHelper(webHelper);
		}
	}

	static {
		// decodes the string table, each char xor-ed with a five-step key
		String[] decoded = new String[19];
		// Each character is XOR-ed with a key chosen by its position modulo 5, and position 4
		// keeps the initial key value.
		for (int anInt = 0; anInt < decoded.length; anInt++) {
			String decrypt = "";
			char[] chars = decrypt.toCharArray();
			int size = chars.length;
			int i = 0;

			do {
				int key = 44;

				switch (i % 5) {
				case 0:
					key = '6';
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 113;
					break;
				case 3:
					key = 101;
					break;
				}

				chars[i] = (char) (chars[i] ^ key);
				++i;
			} while (i < size);

			decoded[anInt] = new String(chars).intern();
		}
		strings = decoded;
	}

}
