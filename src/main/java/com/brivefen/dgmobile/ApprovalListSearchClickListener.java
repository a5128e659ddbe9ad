/*
 * Opens ListSearchFirstNewActivity for ApprovalListActivity's search button, always at level 1 and
 * always carrying the current listItems. The numeric search type comes from the list type, and the
 * result returns under request code 1009.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class ApprovalListSearchClickListener implements View.OnClickListener {
    final ApprovalListActivity activity;

    ApprovalListSearchClickListener(ApprovalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("fromListItem", activity.listItems);
        // ZCJY maps to type 4 with the asset search title and HTGL to 3 with the contract search
        // title. RFMS maps to 6 and BBLB to 5, both titled with the plain query string.
        if ("ZCJY".equals(activity.type)) {
            intent.setClass(activity, ListSearchFirstNewActivity.class);
            intent.putExtra("TitleString", activity.getString(R.string.asset_approval_search));
            intent.putExtra("type", 4);
            intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 1);
        } else if ("HTGL".equals(activity.type)) {
            intent.setClass(activity, ListSearchFirstNewActivity.class);
            intent.putExtra("TitleString", activity.getString(R.string.contract_approval_search));
            intent.putExtra("type", 3);
            intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 1);
        } else if ("RFMS".equals(activity.type)) {
            intent.setClass(activity, ListSearchFirstNewActivity.class);
            intent.putExtra("TitleString", activity.getString(R.string.query));
            intent.putExtra("type", 6);
            intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 1);
        } else if ("BBLB".equals(activity.type)) {
            intent.setClass(activity, ListSearchFirstNewActivity.class);
            intent.putExtra("TitleString", activity.getString(R.string.query));
            intent.putExtra("type", 5);
            intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 1);
        } else {
            // Any other list type has no search screen, so the click does nothing and the Intent
            // built above is dropped.
            return;
        }
        activity.startActivityForResult(intent, 1009);
    }
}
