/*
 * Pool task that parses the tender response text into a JSONObject and hands it to the activity's
 * handleTenderResponse.
 */
package com.brivefen.dgmobile;

import org.json.me.JSONObject;

class MainTanderParseTask implements Runnable {

    final MainTanderCallback owner;
    final Object data;

    MainTanderParseTask(MainTanderCallback cb, Object data) {
        this.owner = cb;
        this.data = data;
    }

    @Override
    public void run() {
        owner.activity.handleTenderResponse(new JSONObject(data.toString()));
    }
}
