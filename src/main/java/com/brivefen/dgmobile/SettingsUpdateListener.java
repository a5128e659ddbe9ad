/*
 * Confirm-button handler for the update alert on the settings screen. It keeps the download URL
 * and starts the APK download through StartApkDownloadTask on a pooled thread.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.util.AlertViewFactory;

class SettingsUpdateListener implements AlertViewFactory.ButtonListener {

    final SettingsActivity activity;

    /**
     * The URL is read later by StartApkDownloadTask when the service is started.
     */
    final String url;

    SettingsUpdateListener(SettingsActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onButton(AlertView v) {
        ThreadPools.getCachedPool().execute(new StartApkDownloadTask(this));
    }
}
