/*
 * Request callback for RequireMineActivity. Success runs only the base HttpResponseCallback
 * handling and passes nothing to the activity, while a send timeout also dismisses the app's
 * progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class RequireMineRefreshCallback extends HttpResponseCallback {

    final RequireMineActivity activity;

    RequireMineRefreshCallback(RequireMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object content) {

        super.onSuccess(context, content);

    }

    @Override
    public void onSendOverTime(Context context, Object content) {

        super.onSendOverTime(context, content);
        activity.app.dismissProgressDialog();

    }

}
