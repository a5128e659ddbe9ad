/*
 * Relays the outcome of an announcement request to AnnouncementActivity. A successful reply is
 * parsed and passed to onListLoaded. A send timeout posts message 1 to the activity's
 * refreshHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/* 远程服务请求回调 */
class AnnouncementCallback extends HttpResponseCallback {

    final AnnouncementActivity activity;

    AnnouncementCallback(AnnouncementActivity activity) {
        this.activity = activity;
    }

    /**
     * Base handling runs first; the response, wrapped in a JSONObject, goes to onListLoaded.
     */
    @Override
    public void onSuccess(Context context, Object content) {

        super.onSuccess(context, content);
        activity.onListLoaded(new JSONObject(content
                .toString()));

    }

    @Override
    public void onSendOverTime(Context context, Object content) {

        super.onSendOverTime(context, content);
        // Unlike the report callbacks, the timeout path dismisses no progress dialog; message 1 on
        // refreshHandler is the activity's only timeout signal.
        activity.refreshHandler.sendEmptyMessage(1);

    }

}
