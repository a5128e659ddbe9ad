/*
 * On a tap in the partner list, shows an edit/delete action sheet titled with the partner's name.
 * PartnerItemActionCallback handles the chosen option.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.util.AlertViewFactory;

class PartnerItemClickListener implements AdapterView.OnItemClickListener {

    final TanderRegisterPartnerActivity activity;

    PartnerItemClickListener(
            TanderRegisterPartnerActivity tanderRegisterPartnerActivity) {
        activity = tanderRegisterPartnerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // When state is 2, taps are ignored, so entries cannot be edited or deleted from this
        // list.
        if (activity.state == 2)
            return;
        // The position goes to the adapter unshifted, unlike the mine and tender lists, which
        // subtract one first.
        KeyValueNameInfo item = activity.adapter.getInfo(position);
        String[] items = new String[] {
                this.activity.getString(R.string.app_edit),
                this.activity.getString(R.string.app_delete) };
        AlertViewFactory.showActionSheet(this.activity, item.getName(), items,
                new PartnerItemActionCallback(this, position, item));
    }
}
