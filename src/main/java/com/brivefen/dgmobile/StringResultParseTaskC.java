/*
 * Pool task that passes the response's string form, without JSON parsing, to the activity's
 * handleShSecondResponse.
 */
package com.brivefen.dgmobile;

class StringResultParseTaskC implements Runnable {

    final StringResultCallbackC owner;
    final Object data;

    StringResultParseTaskC(StringResultCallbackC cb, Object data) {
        this.owner = cb;
        this.data = data;
    }

    @Override
    public void run() {
        owner.activity.handleShSecondResponse(data.toString());
    }

}
