/*
 * Sets the email code button's label from countdown messages. A what of -1 restores the
 * get-email-code text, and any other value fills the shared resend text's format argument, so 42
 * shows 42.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class OnlineBidCheckLabelHandler implements CallbackHandler.MessageCallback {
    final OnlineBidCheckActivity activity;

    OnlineBidCheckLabelHandler(OnlineBidCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        int i = message.what;
        if (i == -1) {
            activity.emailCodeButton.setText(context.getString(R.string.register_get_check_email));
        } else {
            activity.emailCodeButton.setText(String.format(context.getString(R.string.register_againget_check), Integer.valueOf(i)));
        }
    }
}
