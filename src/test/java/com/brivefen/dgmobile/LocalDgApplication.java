package com.brivefen.dgmobile;

import com.brivefen.dgmobile.common.AppConfig;

/**
 * The app's own DgApplication under test, with the verify setting pointed at this machine before
 * its start-up time sync runs, so that no test calls the address the code names
 * (robolectric.properties names this class). Tests that start the stand-in point it there.
 */
public class LocalDgApplication extends DgApplication {
	@Override
	public void onCreate() {
		AppConfig.verifyAddress = "127.0.0.1:1";
		super.onCreate();
	}
}
