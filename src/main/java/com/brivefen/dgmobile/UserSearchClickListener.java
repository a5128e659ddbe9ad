/*
 * Opens ListSearchFirstNewActivity to filter users, with type 21, level 3, the current
 * filterParams and a default organization taken from the current user, and expects the result
 * under request code 1009.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.util.StringUtils;

import java.util.HashMap;

class UserSearchClickListener implements View.OnClickListener {
    final UserManagementActivity activity;

    UserSearchClickListener(UserManagementActivity userManagementActivity) {
        this.activity = userManagementActivity;
    }

    @Override
    public void onClick(View view) {
        HashMap hashMap = new HashMap();
        // The default organization is the first entry of the user's org code and org name lists. A
        // value that StringUtils.isEmpty reports as empty is stored as an empty string, so the map
        // always holds both name and orgCode.
        String orgCode = this.activity.app.currentUser.getOrgCodeList().get(0);
        String orgName = this.activity.app.currentUser.getOrgCodeListName().get(0);
        hashMap.put("name", StringUtils.isEmpty(orgName) ? "" : orgName);
        hashMap.put("orgCode", StringUtils.isEmpty(orgCode) ? "" : orgCode);
        Intent intent = new Intent();
        intent.putExtra("TitleString", this.activity.getString(R.string.usermanagement_title_search));
        intent.putExtra("type", 21);
        intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
        intent.putExtra("fromListItem", this.activity.filterParams);
        intent.putExtra("def_org", hashMap);
        intent.setClass(this.activity, ListSearchFirstNewActivity.class);
        this.activity.startActivityForResult(intent, 1009);
    }
}
