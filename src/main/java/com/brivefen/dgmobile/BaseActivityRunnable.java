/*
 * Runs a clock sync with the server through a new ServerTimeSync on whatever thread executes it.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.ServerTimeSync;

final class BaseActivityRunnable implements Runnable {
    final BaseActivity activity;
    BaseActivityRunnable(final BaseActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        new ServerTimeSync().syncTime();
    }
}
