/*
 * Keeps MainActivity's first-tab list in step with loaded data. Message 1 replaces the adapter's
 * items with the payload list, then calls checkLoadComplete and loadShMain. Message 2 copies one
 * item's bitmap and image state into the matching entry. Both paths end in refreshList, which
 * touches the shared shListView only while tab 1 is selected.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.data.SHMainListInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;

import java.util.List;

class MainListHandler implements CallbackHandler.MessageCallback {
    final MainActivity activity;

    MainListHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        if (msg.what == 1) {
            if (this.activity.shMainAdapter != null) {
                List<SHMainListInfo.DatalistVo> data = this.activity.shMainAdapter.getItems();
                // The adapter's own list is cleared in place. A null or empty payload, or one that
                // is not a List (the exception is swallowed), leaves the list empty rather than
                // stale.
                data.clear();

                try {
                    @SuppressWarnings("unchecked")
                    List<SHMainListInfo.DatalistVo> l = (List<SHMainListInfo.DatalistVo>) msg.obj;
                    if (l != null && l.size() > 0) {
                        for (int i = 0; i < l.size(); i++) {
                            data.add(l.get(i));
                        }
                    }
                } catch (Exception e) {
                }

                // Refresh is forced even when no items arrived, so the refresh indicator still
                // closes and setTenderVisibility receives 0.
                refreshList(true);
            }

            // These two calls run even when shMainAdapter is null and nothing was shown.
            this.activity.checkLoadComplete();
            this.activity.loadShMain();
        } else if (msg.what == 2) {
            List<SHMainListInfo.DatalistVo> data = this.activity.shMainAdapter.getItems();
            SHMainListInfo.DatalistVo info = (SHMainListInfo.DatalistVo) msg.obj;
            boolean update = false;

            for (int i = 0; i < data.size(); i++) {
                SHMainListInfo.DatalistVo item = data.get(i);
                // Items with index -1 never match. Only the first item with the same index is
                // updated: an incoming index of 7 changes the first item whose index is 7.
                if (item.getIndex() != -1 && item.getIndex() == info.getIndex()) {
                    item.setBmp(info.getBmp());
                    item.setImage_state(info.getImage_state());
                    update = true;
                    break;
                }
            }

            refreshList(update);
        }
    }

    private void refreshList(boolean update) {
        // The adapter is set on shListView again because other tabs put their own adapters into
        // the same view.
        if (update && this.activity.selectedTab == 1) {
            this.activity.shListView.setAdapter(this.activity.shMainAdapter);
            this.activity.shMainAdapter.notifyDataSetChanged();
            this.activity.refreshScrollView.onRefreshComplete();
            this.activity.setTenderVisibility(this.activity.shMainAdapter.getItems().size());
        }
    }
}
