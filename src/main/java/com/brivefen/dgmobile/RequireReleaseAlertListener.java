/*
 * Alert-button listener bound to RequireReleaseActivity. Its onButton body is empty, so a press
 * does nothing here.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class RequireReleaseAlertListener implements AlertViewFactory.ButtonListener {

    final RequireReleaseActivity activity;

    RequireReleaseAlertListener(RequireReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView _alertView) {


    }
}
