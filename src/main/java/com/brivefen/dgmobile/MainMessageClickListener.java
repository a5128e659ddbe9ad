/*
 * Click listener that opens MessageListActivity from MainActivity using a plain explicit intent
 * with no extras.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

/**
 * Opens the message list screen.
 */
class MainMessageClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMessageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, MessageListActivity.class);
        // startActivity is used rather than startActivityForResult, so MainActivity gets no result
        // back from the message list.
        this.activity.startActivity(intent);
    }
}
