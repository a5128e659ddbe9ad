/*
 * Replaces the side menu's items with the list carried in any message, then refreshes the menu and
 * closes the pull-to-refresh view. Only message 2 also reports to checkLoadComplete.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

import java.util.List;

class MainSideListHandler implements CallbackHandler.MessageCallback {
    final MainActivity activity;

    MainSideListHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        List menuItems = this.activity.menuAdapter.getItem();
        // The adapter's list is cleared in place. A null or empty payload, or one that is not a
        // List (the exception is swallowed), leaves the menu empty.
        menuItems.clear();

        try {
            List l = (List) msg.obj;
            if (l != null && l.size() > 0) {
                for (int i = 0; i < l.size(); i++) {
                    menuItems.add(l.get(i));
                }
            }
        } catch (Exception e) {
        }

        // The adapter's own list, now refilled, is passed back to refresh.
        this.activity.menuAdapter.refresh(this.activity.menuAdapter.getItem());
        this.activity.refreshScrollView.onRefreshComplete();
        // Any message whose what is not 2 updates the menu but does not call checkLoadComplete.
        if (msg.what == 2) {
            this.activity.checkLoadComplete();
        }
    }
}
