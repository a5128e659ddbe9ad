/*
 * Dialog button handler that opens the configured update URL through an ACTION_VIEW intent. Unlike
 * the confirm listener, it leaves the app running afterwards.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.net.Uri;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.util.AlertViewFactory;

class UpdateOpenListener implements AlertViewFactory.ButtonListener {

    final MainActivity activity;

    UpdateOpenListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onButton(AlertView alertView) {
        Uri uri = Uri.parse(AppConfig.updateUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
