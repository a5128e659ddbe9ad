/*
 * Disables the user behind the tapped button. The row's UsermanagementInfo comes from the view tag
 * set by UserManagementAdapter; progressHandler gets message 0, then toggleUserStatus runs with
 * the user's fid and 0.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.data.UsermanagementInfo;

class UserDisableClickListener implements View.OnClickListener {
    final UserManagementAdapter adapter;

    UserDisableClickListener(UserManagementAdapter userManagementAdapter) {
        this.adapter = userManagementAdapter;
    }

    @Override
    public void onClick(View view) {
        UsermanagementInfo usermanagementInfo = (UsermanagementInfo) view.getTag();
        this.adapter.activity.progressHandler.sendEmptyMessage(0);
        this.adapter.activity.toggleUserStatus(usermanagementInfo.getFid(), 0);
    }
}
