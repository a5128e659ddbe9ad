/*
 * Applies the visibility value carried in a message's what field to the host EmptyPlaceholder's
 * layout. The sender chooses VISIBLE, INVISIBLE or GONE by setting what.
 */
package com.brivefen.dgmobile.util;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ViewVisibilityHandler implements CallbackHandler.MessageCallback {
    final EmptyPlaceholder host;
    ViewVisibilityHandler(EmptyPlaceholder host) {
        this.host = host;
    }
    @Override
    public void onMessage(Context context, Message message) {
        host.layout.setVisibility(message.what);
    }
}
