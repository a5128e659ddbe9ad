/*
 * Message callback that maintains the tender adapter's rows. Messages 1 and 3 append a page of
 * tenders, clearing first on page 1 or a total of 0, then refresh the list and continue loading
 * through loadTenders or loadLikeTenders. Message 2 merges one loaded image into the row with the
 * same index. Every message, including unknown ones, ends with checkLoadComplete.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.data.MainTanderInfo;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.util.UserRoleUtils;

import java.util.List;

class TanderMessageHandler implements CallbackHandler.MessageCallback {

    final MainActivity activity;

    TanderMessageHandler(MainActivity act) {
        activity = act;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        if (msg.what == 1 || msg.what == 3) {
            List<TanderInfo> list = activity.tenderAdapter.getTanders();

            MainTanderInfo tmp = (MainTanderInfo) msg.obj;
            // Page 1 or total 0 starts a fresh list; page -1 with total -1, as the timeout path
            // sends, keeps the current rows and appends nothing.
            if (tmp.getPage() == 1 || tmp.getTotal() == 0) {
                list.clear();
            }
            List<TanderInfo> tanderInfos = tmp.getInfo();
            if (tanderInfos != null && tanderInfos.size() > 0) {

                for (int i = 0; i < tanderInfos.size(); i++)
                    list.add(tanderInfos.get(i));
            }

            // Empty-state visibility is updated only while merchLayout is shown and the user's
            // role level is not 4.
            if (activity.merchLayout.getVisibility() == View.VISIBLE
                    && !(UserRoleUtils.getRoleLevel(activity.app.currentUser) == 4)) {
                activity.setLikeVisibility(list.size());
            }
            activity.tenderAdapter.notifyDataSetChanged();
            activity.refreshScrollView.onRefreshComplete();
            if (msg.what == 1) {
                activity.loadTenders();
            } else if (msg.what == 3) {
                activity.loadLikeTenders();
            }
        } else if (msg.what == 2) {
            List<TanderInfo> list = activity.tenderAdapter.getTanders();
            TanderInfo info = (TanderInfo) msg.obj;
            boolean have = false;
            for (int i = 0; i < list.size(); i++) {
                TanderInfo l = list.get(i);
                // Rows with index -1 are skipped; the first index match takes the image state and
                // bitmap, and the adapter is refreshed only when a match was found.
                if (l.getIndex() != -1) {
                    if (l.getIndex() == info.getIndex()) {
                        l.setImage_state(info.getImage_state());
                        l.setBmp(info.getBmp());
                        have = true;
                        break;
                    }
                }
            }
            if (have) {
                activity.tenderAdapter.notifyDataSetChanged();
            }
        }
        activity.checkLoadComplete();
    }
}
