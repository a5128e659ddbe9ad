/*
 * Tab-button listener that shows the unread or read message list and hides the other. Only the
 * read tab also requests page 1 of type "2".
 */
package com.brivefen.dgmobile;

import android.view.View;

/**
 * Handles clicks on the unread and read tab buttons.
 */
class MessageGeneralTabClickListener implements View.OnClickListener {
    final MessageGeneralActivity activity;

    MessageGeneralTabClickListener(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Views with other ids fall through the switch and nothing happens.
            case R.id.tab1:
                // 未阅
                this.activity.selectTab(1);
                this.activity.readListView.setVisibility(View.GONE);
                this.activity.unreadListView.setVisibility(View.VISIBLE);
                break;
            case R.id.tab2:
                // 已阅
                this.activity.selectTab(2);
                this.activity.unreadListView.setVisibility(View.GONE);
                this.activity.readListView.setVisibility(View.VISIBLE);
                // Every switch to the read tab reloads page 1. Switching back to the unread tab
                // only shows the list it already has.
                this.activity.loadList(1, "2");
                break;
        }
    }
}
