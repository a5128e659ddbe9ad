/*
 * On confirmation, asks the activity to delete the item by its require id, then turns on the
 * list's refreshing indicator.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.data.RequireInfo;
import com.brivefen.dgmobile.util.AlertViewFactory;

class RequireDeleteConfirmListener implements AlertViewFactory.ButtonListener {
    final RequireDeleteClickListener parent;
    final RequireInfo info;

    RequireDeleteConfirmListener(RequireDeleteClickListener requireDeleteClickListener, RequireInfo requireInfo) {
        parent = requireDeleteClickListener;
        info = requireInfo;
    }

    @Override
    public void onButton(AlertView view) {
        parent.owner.activity.deleteIntendedPerson(info.getRequire_id());
        // Turning the indicator on gives visible feedback while the deletion is pending.
        parent.owner.activity.pullList.setRefreshing(true);
    }
}
