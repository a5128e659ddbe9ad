package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class AssetsToolsDialogCallback implements AlertViewFactory.ButtonListener {
    final AssetsToolsActivity activity;

    AssetsToolsDialogCallback(AssetsToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView alertView) {
        // The coordinate update is started before dismiss() is called on the alert view.
        this.activity.updateCoordinate();
        alertView.dismiss();
    }
}
