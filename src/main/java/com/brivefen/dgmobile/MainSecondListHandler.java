/*
 * Keeps MainActivity's second-tab list in step with loaded data. Message 1 replaces the adapter's
 * items with the payload list and then calls loadShSecond. Message 2 copies one item's bitmap and
 * image state into the matching entry. Unlike the first-tab handler, message 1 here does not call
 * checkLoadComplete. refreshList acts only while tab 2 is selected.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.data.SHMainListInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;

import java.util.List;

class MainSecondListHandler implements CallbackHandler.MessageCallback {
    final MainActivity activity;

    MainSecondListHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        if (msg.what == 1) {
            if (this.activity.shSecondAdapter != null) {
                List<SHMainListInfo.DatalistVo> data = this.activity.shSecondAdapter.getItems();
                // The list is cleared in place before copying. A null or empty payload, or one
                // that is not a List (the exception is swallowed), leaves the tab empty.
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

                // Refresh is forced even when the result is empty, so the indicator closes and the
                // visibility count becomes 0.
                refreshList(true);
            }

            // loadShSecond runs even when shSecondAdapter is null and nothing was shown.
            this.activity.loadShSecond();
        } else if (msg.what == 2) {
            List<SHMainListInfo.DatalistVo> data = this.activity.shSecondAdapter.getItems();
            SHMainListInfo.DatalistVo info = (SHMainListInfo.DatalistVo) msg.obj;
            boolean update = false;

            for (int i = 0; i < data.size(); i++) {
                SHMainListInfo.DatalistVo item = data.get(i);
                // Index -1 never matches, and the loop stops at the first equal index, so
                // duplicates after it keep their old images.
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
        // shListView is shared by all tabs, so this adapter is set on it again before
        // notifyDataSetChanged.
        if (update && this.activity.selectedTab == 2) {
            this.activity.shListView.setAdapter(this.activity.shSecondAdapter);
            this.activity.shSecondAdapter.notifyDataSetChanged();
            this.activity.refreshScrollView.onRefreshComplete();
            this.activity.setTenderVisibility(this.activity.shSecondAdapter.getItems().size());
        }
    }
}
