/*
 * Confirm button for the organization picker: returnSelected() runs before finish(), so the
 * selection is handed back before the screen closes.
 */
package com.brivefen.dgmobile;

import android.view.View;

class OrganizationConfirmClickListener implements View.OnClickListener {

    final OrganizationListActivity activity;

    OrganizationConfirmClickListener(OrganizationListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.returnSelected();
        this.activity.finish();
    }
}
