/*
 * Delete-button handler for a row of RequireMineActivity's list. It reads the row position from
 * the button's tag, fetches that item and opens a confirmation that names the item's title.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.data.RequireInfo;
import com.brivefen.dgmobile.util.AlertViewFactory;

class RequireMineDeleteClickListener implements View.OnClickListener {

    final RequireMineListAdapter adapter;

    RequireMineDeleteClickListener(RequireMineListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // The tag is the int position set by RequireMineListAdapter on each bind. It goes through
        // toString and parseInt, so a null tag throws here.
        int position = Integer.parseInt(v.getTag().toString());
        final RequireInfo info = (RequireInfo) adapter.activity.adapter.getItems()
                .get(position);

        AlertViewFactory.showDefaultConfirm(adapter.activity, String.format(adapter.activity.getString(R.string.require_deleteornot),info.getTitle()),new RequireMineDeleteConfirmListener(this,info));

    }

}
