/*
 * Sets the SMS code button's label from countdown messages. A what of -1 restores the get-code
 * text, and any other value fills the resend text's format argument, so a message of 42 shows 42.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class OnlineBidCheckCodeTextHandler implements CallbackHandler.MessageCallback {
    final OnlineBidCheckActivity activity;

    OnlineBidCheckCodeTextHandler(OnlineBidCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        int i = message.what;
        if (i == -1) {
            activity.smsCodeButton.setText(context.getString(R.string.register_get_check));
        } else {
            activity.smsCodeButton.setText(String.format(context.getString(R.string.register_againget_check), Integer.valueOf(i)));
        }
    }
}
