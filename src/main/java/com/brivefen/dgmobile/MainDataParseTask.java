/*
 * Pool task that parses the response text into a JSONObject and passes it to the activity's
 * handleAdResponse.
 */
package com.brivefen.dgmobile;

import org.json.me.JSONObject;

class MainDataParseTask implements Runnable {

    final MainDataCallback owner;
    final Object data;

    MainDataParseTask(MainDataCallback cb, Object data) {
        this.owner = cb;
        this.data = data;
    }

    @Override
    public void run() {
        owner.activity.handleAdResponse(new JSONObject(data.toString()));
    }
}
