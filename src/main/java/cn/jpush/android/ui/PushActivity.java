/*
 * Shows a push message full screen, or hands it back to api.c when it should not be shown here.
 * onCreate and onNewIntent both read the fromPush flag and the serialized message, record msgId
 * and call handleNotification. That method either delegates at once or posts the message to the
 * handler after 500 ms. showRichPush inflates a layout by name and loads the cached file or the
 * URL into FullScreenView. Back first walks the page history, then reports 1006 and calls close,
 * which in mode 1 may relaunch the app.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.a.g;
import cn.jpush.android.d.f;
import cn.jpush.android.data.h;

import java.io.File;

public class PushActivity extends Activity {

	/**
	 * Set from each delivered intent. When true, showRichPush ignores the cached file and skips
	 * the 1000 report.
	 */
	boolean fromPush = false;

	/**
	 * Copied from the message's J field. A value of 1 makes close relaunch the app when this
	 * activity stood alone in its task.
	 */
	int mode = 0;

	FullScreenView fullScreenView = null;

	String msgId;

	/**
	 * Built on this activity. handleNotification posts what 1 to it, and onDestroy removes pending
	 * what 2 messages.
	 */
	private Handler handler = new e(this);

	public final void runUiTask() {
		runOnUiThread(new d(this));
	}

	/**
	 * Finishes first, then in mode 1 compares the base and top activity of the front task. Equal
	 * names mean no other activity lies beneath this one, so the app's launch activity is started.
	 * Any exception from the task query also launches the app.
	 */
	public final void close() {
		PushActivity.this.finish();
		if (1 == mode) {
			try {
				ActivityManager am = (ActivityManager) PushActivity.this.getSystemService(strings[17]);
				ComponentName cn = am.getRunningTasks(1).get(0).baseActivity;
				ComponentName currentActivity = am.getRunningTasks(1).get(0).topActivity;
				f.c(strings[2], strings[18] + cn.toString());
				f.c(strings[2], strings[16] + currentActivity.toString());

				if (cn != null && currentActivity != null
						&& currentActivity.toString().equals(cn.toString())) {
					launchApp();
				}
			} catch (Exception e) {
				f.h(strings[2], strings[15]);
				launchApp();
			}
		}
	}

	private void launchApp() {
		PackageManager manager = PushActivity.this.getPackageManager();
		String packageName = PushActivity.this.getApplicationContext().getPackageName();
		if (!packageName.isEmpty()) {
			Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
			if (launchIntent == null) {
				f.h(strings[2], strings[20]);
				return;
			}
			// CLEAR_TASK together with NEW_TASK starts the launch activity in a fresh task and
			// discards the old one. An empty package name or a missing launch intent only logs.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(launchIntent);
			return;
		}
		f.h(strings[2], strings[21]);
	}

	private void handleNotification(cn.jpush.android.data.c pushMessage) {
		if (pushMessage != null) {
			// A nonzero p sends the message to api.c with 0 and finishes. A p of 0 delays 500 ms
			// before the handler gets the message as what 1.
			if (pushMessage.p != 0) {
				f.g(strings[2], strings[19] + pushMessage.p);
				cn.jpush.android.api.c.a(PushActivity.this, pushMessage, 0);
				PushActivity.this.finish();
				return;
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = pushMessage;
			handler.sendMessageDelayed(msg, 500);
		} else {
			f.h(strings[2], strings[0]);
			PushActivity.this.finish();
		}
	}

	void showRichPush(cn.jpush.android.data.c pushMessage) {
		f.e(strings[2], strings[1]);
		if (pushMessage != null) {
			h richPush = (h) pushMessage;
			// A nonzero L returns with no layout set and without finishing.
			if (richPush.L != 0) {
				return;
			}
			mode = richPush.J;
			Resources resources = getResources();
			int layoutId = resources.getIdentifier(strings[8], strings[4], getPackageName());
			if (layoutId != 0) {
				setContentView(layoutId);
				String richPushUrl = richPush.a;
				// If g.a rejects the URL, the message goes to api.c and the activity finishes.
				// Otherwise the method returns and the activity stays open.
				if (g.a(richPushUrl)) {
					String cachedRichPushPath = richPush.P;
					// The full-screen view is built only when q is true. Without it nothing loads,
					// yet the open is still reported.
					if (richPush.q) {
						int viewId = getResources().getIdentifier(strings[3], strings[7], getPackageName());
						if (viewId == 0) {
							f.j(strings[2], strings[9]);
							finish();
							return;
						}
						fullScreenView = (FullScreenView) findViewById(viewId);
						fullScreenView.initModule(this, pushMessage);
						if (!TextUtils.isEmpty(cachedRichPushPath)
								&& new File(cachedRichPushPath.replace(strings[5], "")).exists()
								&& !fromPush) {
							fullScreenView.loadUrl(cachedRichPushPath);
						} else {
							fullScreenView.loadUrl(richPushUrl);
						}
					}
					if (!fromPush) {
						cn.jpush.android.a.c.a(msgId, 1000, null, this);
					}
					return;
				}
				cn.jpush.android.api.c.a(this, pushMessage, 0);
			} else {
				f.j(strings[2], strings[6]);
			}
		} else {
			f.h(strings[2], strings[0]);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Code 1006 and close happen only once the page has no back history left.
		if (fullScreenView != null && fullScreenView.webviewCanGoBack()) {
			fullScreenView.webviewGoBack();
		} else {
			cn.jpush.android.a.c.a(msgId, 1006, null, this);
			close();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (getIntent() != null) {
			try {
				// onNewIntent repeats this reading, so a reused instance shows the new message and
				// takes its msgId.
				fromPush = getIntent().getBooleanExtra(strings[13], false);
				cn.jpush.android.data.c pushMessage = (cn.jpush.android.data.c) getIntent().getSerializableExtra(strings[10]);
				if (pushMessage == null) {
					f.h(strings[2], strings[11]);
					finish();
					return;
				}
				this.msgId = pushMessage.c_3;
				handleNotification(pushMessage);
			} catch (Exception e) {
				f.j(strings[2], strings[14]);
				e.printStackTrace();
				finish();
			}
		} else {
			f.h(strings[2], strings[12]);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (fullScreenView != null)
			fullScreenView.destory();
		if (handler.hasMessages(2))
			handler.removeMessages(2);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Later getIntent calls then return this newest intent.
			setIntent(intent);
			try {
				fromPush = intent.getBooleanExtra(strings[13], false);
				cn.jpush.android.data.c pushMessage = (cn.jpush.android.data.c) intent.getSerializableExtra(strings[10]);
				if (pushMessage == null) {
					f.h(strings[2], strings[11]);
					finish();
					return;
				}
				this.msgId = pushMessage.c_3;
				handleNotification(pushMessage);
			} catch (Exception e) {
				f.j(strings[2], strings[14]);
				e.printStackTrace();
				finish();
			}
		} else {
			f.h(strings[2], strings[12]);
			finish();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded only if a full-screen view was created.
		if (fullScreenView != null) {
			fullScreenView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (fullScreenView != null) {
			fullScreenView.resume();
		}

	}

	static final String[] strings;

	static {
		// decodes the string table, each char xor-ed with a five-step key
		String[] decoded = new String[22];
		// Same per-character XOR as in PopWinActivity, with a different five-value key.
		for (int anInt = 0; anInt < decoded.length; anInt++) {
			String decrypt = "";
			char[] chars = decrypt.toCharArray();
			int size = chars.length;
			int i = 0;

			do {
				int key = '1';

				switch (i % 5) {
				case 0:
					key = 19;
					break;
				case 1:
					key = 44;
					break;
				case 2:
					key = 48;
					break;
				case 3:
					key = 9;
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
