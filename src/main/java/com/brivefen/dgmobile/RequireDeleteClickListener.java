/*
 * Asks the user to confirm deleting a list row and shows the row's title in the prompt. The row's
 * index comes from the clicked view's tag, and RequireDeleteConfirmListener carries out the
 * delete.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.data.RequireInfo;
import com.brivefen.dgmobile.util.AlertViewFactory;

class RequireDeleteClickListener implements View.OnClickListener {
    final TabderRegisterMineListAdapter owner;

    RequireDeleteClickListener(TabderRegisterMineListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        // The item is read through the activity's adapter, so the tag has to be an index into that
        // adapter's items.
        RequireInfo tag = (RequireInfo) this.owner.activity.adapter.getItems()
                .get(position);
        AlertViewFactory.showDefaultConfirm(this.owner.activity, String
                .format(this.owner.activity
                        .getString(R.string.tanderregister_deleteornot),
                        tag.getTitle()), new RequireDeleteConfirmListener(this,
                tag));
    }
}
