/*
 * Opens the shared search screen for contracts and waits for its result under request code 1009.
 * It passes the activity's current conditions and a default organisation built from the current
 * user.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.util.StringUtils;

import java.util.HashMap;

class ContractListSearchClickListener implements View.OnClickListener {
    final ContractListActivity activity;

    ContractListSearchClickListener(ContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

      HashMap<String, String> def_org = new HashMap<String, String>();
      // Only the first entry of each list is read, so both the org code list and the org name list
      // must hold at least one item when the button is tapped.
      String def_org_code = activity.app.currentUser.getOrgCodeList().get(0);
      String def_org_name = activity.app.currentUser.getOrgCodeListName().get(0);
      // Both keys are always put, with "" in place of any value StringUtils.isEmpty reports as
      // empty.
      def_org.put("name", StringUtils.isEmpty(def_org_name)?"":def_org_name);
      def_org.put("orgCode", StringUtils.isEmpty(def_org_code)?"":def_org_code);

      Intent intent = new Intent();
      intent.putExtra("TitleString", activity.getString(R.string.contract_title_search));
      intent.putExtra("type", 1);
      intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
      intent.putExtra("fromListItem", activity.conditions);
      intent.putExtra("def_org", def_org);
      intent.setClass(activity, ListSearchFirstNewActivity.class);
      activity.startActivityForResult(intent, 1009);
    }

}
