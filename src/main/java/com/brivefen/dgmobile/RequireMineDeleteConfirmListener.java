/*
 * Runs when the delete confirmation is accepted. It asks RequireMineActivity to delete the chosen
 * item by its require id, then turns on the list's refresh indicator and requests page 1 again.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.data.RequireInfo;
import com.brivefen.dgmobile.util.AlertViewFactory;

class RequireMineDeleteConfirmListener implements AlertViewFactory.ButtonListener {

    final RequireMineDeleteClickListener owner;
    final RequireInfo info;

    RequireMineDeleteConfirmListener(RequireMineDeleteClickListener owner, RequireInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onButton(AlertView _alertView) {

        owner.adapter.activity.deleteRequire(info.getRequire_id());

        // setRefreshing(true) shows the pull-to-refresh indicator while the first page is
        // reloaded.
        owner.adapter.activity.listView.setRefreshing(true);
        owner.adapter.activity.loadPage(1);

    }
}
