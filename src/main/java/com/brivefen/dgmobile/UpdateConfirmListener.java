/*
 * Dialog button handler that opens the configured update URL through an ACTION_VIEW intent, then
 * ends the process with System.exit(0), so nothing after this call runs.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.net.Uri;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.util.AlertViewFactory;

class UpdateConfirmListener implements AlertViewFactory.ButtonListener {

    final MainActivity activity;

    UpdateConfirmListener(MainActivity act) {
        activity = act;
    }


    @Override
    public void onButton(AlertView alertView) {
        Uri uri = Uri.parse(AppConfig.updateUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
        System.exit(0);
    }
}
