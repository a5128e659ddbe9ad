/*
 * Pool task that parses the response text into a JSONObject and passes it to the activity's
 * handleLikeResponse.
 */
package com.brivefen.dgmobile;

import org.json.me.JSONObject;

class TanderListParseTask implements Runnable {

    final TanderListCallback owner;
    final Object data;

    TanderListParseTask(TanderListCallback cb, Object data) {
        this.owner = cb;
        this.data = data;
    }

    @Override
    public void run() {
        owner.activity.handleLikeResponse(new JSONObject(data.toString()));
    }
}
