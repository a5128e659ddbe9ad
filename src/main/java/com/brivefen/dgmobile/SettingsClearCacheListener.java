/*
 * Confirm-button handler for the clear-cache alert on the settings screen. It hands the work to
 * ClearCacheTask on a pooled thread.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.util.AlertViewFactory;

class SettingsClearCacheListener implements AlertViewFactory.ButtonListener {

    final SettingsActivity activity;

    SettingsClearCacheListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onButton(AlertView v) {
        // The work runs off the UI thread. ClearCacheTask reads the activity through this
        // listener.
        ThreadPools.getCachedPool().execute(new ClearCacheTask(this));
    }
}
