/*
 * Opens the search screen for the collect list with its title, search type 12 and the current
 * user's first org code and name. Request code 1009 routes the result back to this activity's
 * onActivityResult.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

final class ContractCollectSearchClickListener implements View.OnClickListener {
    final ContractCollectListActivity activity;
    ContractCollectSearchClickListener(final ContractCollectListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.putExtra("TitleString", activity.title);
        intent.putExtra("type", 12);
        intent.setClass(activity, ListSearchFirstNewActivity.class);
        // Both org code lists must hold at least one entry, since get(0) throws on an empty list.
        intent.putExtra("orgCode",
                activity.app.currentUser.getOrgCodeList().get(0));
        intent.putExtra("orgCodeName",
                activity.app.currentUser.getOrgCodeListName().get(0));
        activity.startActivityForResult(intent, 1009);
    }
}
