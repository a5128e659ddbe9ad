/*
 * Runs one server time sync on each run() call, building a new ServerTimeSync each time.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.ServerTimeSync;

class AppStartupRunnable implements Runnable {
	
	private final DgApplication application;
	
	AppStartupRunnable(DgApplication application) {
		this.application = application;
	}
	
	@Override
	public void run() {
		new ServerTimeSync().syncTime();
	}
}
