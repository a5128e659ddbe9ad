package com.brivefen.dgmobile;

import com.brivefen.dgmobile.common.AppConfig;

/**
 * The app's own application for every Robolectric test (robolectric.properties): DgApplication
 * already syncs the time with the verify address while it is made, so a test that has not pointed
 * that setting at its stand-in server gets a closed port on this machine instead of the fixed
 * address the code names.
 */
public class LocalDgApplication extends DgApplication {

    @Override
    public void onCreate() {
        if (AppConfig.verifyAddress.startsWith("203.0.113.")) {
            AppConfig.verifyAddress = "127.0.0.1:1";
        }
        super.onCreate();
    }
}
