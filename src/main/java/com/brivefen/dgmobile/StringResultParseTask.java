/*
 * Pool task that passes the response's string form, without JSON parsing, to the activity's
 * onMessageReceived.
 */
package com.brivefen.dgmobile;

class StringResultParseTask implements Runnable {

    final StringResultCallback owner;
    final Object data;

    StringResultParseTask(StringResultCallback cb, Object data) {
        this.owner = cb;
        this.data = data;
    }

    @Override
    public void run() {
        owner.activity.onMessageReceived(data.toString());
    }
}
