/*
 * Pool task that parses the menu response text into a JSONObject and passes it to the activity's
 * handleMenuResponse.
 */
package com.brivefen.dgmobile;

import org.json.me.JSONObject;

class RefreshDataParseTask implements Runnable {

    final RefreshDataCallback owner;
    final Object data;

    RefreshDataParseTask(RefreshDataCallback cb, Object data) {
        this.owner = cb;
        this.data = data;
    }

    @Override
    public void run() {
        owner.activity.handleMenuResponse(new JSONObject(data.toString()));
    }

}
