package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

final class ContractDetailV2JsonCallback extends HttpResponseCallback {
    final ContractDetailActivity_v2 activity;
    ContractDetailV2JsonCallback(final ContractDetailActivity_v2 activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(final Context ctx, final Object resObj) {
        super.onSuccess(ctx, resObj);
        // This response is wrapped in a JSONObject before it reaches the activity. A null resObj throws here.
        activity.setOtherContent(new JSONObject(resObj.toString()));
    }
    @Override
    public void onSendOverTime(final Context ctx, final Object resObj) {
        super.onSendOverTime(ctx, resObj);
        activity.app.dismissProgressDialog();
    }
}
