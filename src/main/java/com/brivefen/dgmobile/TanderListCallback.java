/*
 * HTTP callback for the request answered through handleLikeResponse. On success it parses the
 * response on the cached pool through TanderListParseTask. On timeout it posts an empty page to
 * tenderHandler as message 3, then sends message 1 to mainHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.MainTanderInfo;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import java.util.ArrayList;

class TanderListCallback extends HttpResponseCallback {

    final MainActivity activity;

    TanderListCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        ThreadPools.getCachedPool().execute(new TanderListParseTask(this, response));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        MainTanderInfo info1 = new MainTanderInfo();
        info1.setInfo(new ArrayList<TanderInfo>());
        // Page and total of -1 avoid the handler's clear condition (page 1 or total 0), so
        // existing rows stay; message 3 still triggers loadLikeTenders.
        info1.setPage(-1);
        info1.setTotal(-1);
        Message msg = new Message();
        msg.obj = info1;
        msg.what = 3;
        activity.tenderHandler.sendMessage(msg);
        activity.mainHandler.sendEmptyMessage(1);
    }
}
