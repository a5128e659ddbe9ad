/*
 * Share sheet callback: when the share helper calls onCollect, ListDetailActivity runs
 * requestConcern.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.share.sheet.ShareHelper;

class ListDetailRefreshCallback implements ShareHelper.ShareCallback {
    final ListDetailActivity activity;

    ListDetailRefreshCallback(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollect() {
        activity.requestConcern();
    }
}
