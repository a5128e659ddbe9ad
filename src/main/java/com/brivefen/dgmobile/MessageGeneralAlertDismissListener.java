/*
 * Alert button listener for MessageGeneralActivity. Its onButton is empty, so pressing the button
 * runs no code in the activity.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

/**
 * Ignores the alert's button callback.
 */
class MessageGeneralAlertDismissListener implements AlertViewFactory.ButtonListener {
    final MessageGeneralActivity activity;

    MessageGeneralAlertDismissListener(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    /**
     * The alert passed in is not used.
     */
    @Override
    public void onButton(AlertView alert) {
    }
}
