/*
 * HTTP callback for MessageGeneralActivity whose success and timeout methods only call the
 * HttpResponseCallback versions, so it behaves like the base class.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/**
 * Response callback that only runs the default handling.
 */
class MessageGeneralCallback extends HttpResponseCallback {
    final MessageGeneralActivity activity;

    MessageGeneralCallback(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    /**
     * The response is not handed to the activity, and neither override touches the activity field.
     */
    @Override
    public void onSuccess(Context c, Object response) {
        super.onSuccess(c, response);
    }

    @Override
    public void onSendOverTime(Context c, Object arg1) {
        super.onSendOverTime(c, arg1);
    }
}
