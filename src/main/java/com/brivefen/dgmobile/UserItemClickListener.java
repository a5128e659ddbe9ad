/*
 * Receives taps on whole user rows and does nothing with them; status changes go through the
 * per-row buttons bound in UserManagementAdapter.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UserManagementActivity activity;

    UserItemClickListener(UserManagementActivity userManagementActivity) {
        this.activity = userManagementActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    }
}
