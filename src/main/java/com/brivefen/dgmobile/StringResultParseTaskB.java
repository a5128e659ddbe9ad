/*
 * Pool task that passes the response's string form, without JSON parsing, to the activity's
 * handleShMainResponse.
 */
package com.brivefen.dgmobile;

class StringResultParseTaskB implements Runnable {

    final StringResultCallbackB owner;
    final Object data;

    StringResultParseTaskB(StringResultCallbackB cb, Object data) {
        this.owner = cb;
        this.data = data;
    }

    @Override
    public void run() {
        owner.activity.handleShMainResponse(data.toString());
    }

}
