/*
 * Receives messages for the map activity, but its switch has no cases, so every message is
 * dropped.
 */
package com.brivefen.dgmobile;

import android.os.Handler;
import android.os.Message;

final class BmapHandler extends Handler {
    final BmapActivity activity;
    BmapHandler(final BmapActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        }
    }
}
