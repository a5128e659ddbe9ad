package com.brivefen.dgmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.brivefen.dgmobile.common.AppConfig;

import java.util.Collections;

/**
 * The app's own DgApplication under test (robolectric.properties names this class), with two
 * things a device has set first: the verify setting points at this machine before the start-up
 * time sync runs, so that no test calls the address the code names (a test that has already
 * pointed it at its stand-in server keeps that); and the running tasks list the app's own task, as
 * a device's do for their caller (BaseActivity.onStart reads the first one; Robolectric lists none).
 */
public class LocalDgApplication extends DgApplication {
	@Override
	public void onCreate() {
		if (AppConfig.verifyAddress.startsWith("203.0.113.")) {
			AppConfig.verifyAddress = "127.0.0.1:1";
		}
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(this, WelcomeActivity.class);
		shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		super.onCreate();
	}
}
