/*
 * Applies tender data and single-tender image updates, received as messages, to MainActivity's
 * shared tender state and its list view. Messages 1 and 3 carry a MainTanderInfo whose lists
 * replace tenderList and then call loadTenders. Message 2 carries one TanderInfo whose image
 * fields are copied into the matching entry of the adapter's list. Every message ends with
 * checkLoadComplete, and refreshList rebinds the list only while tab 3 is selected.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.data.MainTanderInfo;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.adapter.TanderListAdapter;

import java.util.List;

/**
 * Handles tender list loading and tender image updates for the main screen.
 */
class MainActivityHandler implements CallbackHandler.MessageCallback {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        boolean update = false;
        if (msg.what == 1) {
            MainTanderInfo info = (MainTanderInfo) msg.obj;
            this.activity.tenderList = info.getShInfo();

            // The adapter is built only once, over the getShInfo list. tenderList is then replaced
            // by getInfo, and that list is what refreshList hands to the adapter.
            if (this.activity.tenderAdapter == null) {
                this.activity.tenderAdapter = new TanderListAdapter(this.activity, this.activity.tenderList);
            }

            this.activity.tenderList = info.getInfo();
            update = true;
            refreshList(update);
            // In both message 1 and message 3, loadTenders runs only after the list has been
            // refreshed.
            this.activity.loadTenders();
        } else if (msg.what == 2) {
            // Message 2 works on the list the adapter already holds, not on tenderList, so the
            // image lands in the entry that is being shown.
            List<TanderInfo> cached = this.activity.tenderAdapter.getTanders();
            TanderInfo changed = (TanderInfo) msg.obj;

            for (int i = 0; i < cached.size(); i++) {
                TanderInfo info = cached.get(i);
                // Entries with index -1 never match. Only the first match is changed: if
                // changed.getIndex() is 4, the first cached entry with index 4 takes the new
                // bitmap and state, and update becomes true.
                if (info.getIndex() != -1 && info.getIndex() == changed.getIndex()) {
                    info.setImage_state(changed.getImage_state());
                    info.setBmp(changed.getBmp());
                    update = true;
                    break;
                }
            }

            // tenderList now refers to the adapter's own list, so refreshList passes that same
            // list back to the adapter.
            this.activity.tenderList = cached;
            refreshList(update);
        } else if (msg.what == 3) {
            MainTanderInfo info = (MainTanderInfo) msg.obj;
            this.activity.tenderList = info.getShInfo();
            update = true;
            refreshList(update);
            this.activity.loadTenders();
        }

        this.activity.checkLoadComplete();
    }

    private void refreshList(boolean update) {
        // shListView is shared by all tabs, so the tender adapter is set on it again before the
        // data is refreshed. If update is false or another tab is selected, nothing changes on
        // screen.
        if (update && this.activity.selectedTab == 3) {
            this.activity.shListView.setAdapter(this.activity.tenderAdapter);
            this.activity.tenderAdapter.setTanders(this.activity.tenderList);
            this.activity.refreshScrollView.onRefreshComplete();
            this.activity.setTenderVisibility(this.activity.tenderList.size());
        }
    }
}
