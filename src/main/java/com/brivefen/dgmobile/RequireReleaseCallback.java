package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/* 远程服务请求回调 */
class RequireReleaseCallback extends HttpResponseCallback {

    final RequireReleaseActivity activity;

    RequireReleaseCallback(RequireReleaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Success fills the form from the response wrapped in a JSONObject; content must not be null.
     */
    @Override
    public void onSuccess(Context context, Object content) {

        super.onSuccess(context, content);
        activity.fillFormFields(new JSONObject(content.toString()));

    }

    /**
     * Timeout only dismisses the loading indicator.
     */
    @Override
    public void onSendOverTime(Context context, Object content) {

        super.onSendOverTime(context, content);
        activity.app.dismissProgressDialog();
    }

}
