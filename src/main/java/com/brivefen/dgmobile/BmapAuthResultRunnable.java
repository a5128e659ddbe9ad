/*
 * Writes the activity's extraAddress text to the log under the "dgmobile" tag, after the auth
 * callback sets it.
 */
package com.brivefen.dgmobile;

import android.util.Log;

final class BmapAuthResultRunnable implements Runnable {
    final BmapNaviInitListener listener;
    BmapAuthResultRunnable(final BmapNaviInitListener listener) {
        super();
        this.listener = listener;
    }
    @Override
    public void run() {
        Log.w("dgmobile", listener.activity.extraAddress);
    }
}
