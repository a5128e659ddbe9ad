/*
 * Works like ViewVisibilityHandler: each message's what field is passed unchanged to setVisibility
 * on the host EmptyPlaceholder's layout, so it must hold a View visibility constant.
 */
package com.brivefen.dgmobile.util;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ViewVisibilityHandlerAlt implements CallbackHandler.MessageCallback {
    final EmptyPlaceholder host;
    ViewVisibilityHandlerAlt(EmptyPlaceholder host) {
        this.host = host;
    }
    @Override
    public void onMessage(Context context, Message message) {
        host.layout.setVisibility(message.what);
    }
}
