/*
 * Switches the collect screen between its two list tabs: it marks the tab, records it in
 * currentTab and shows the matching list while hiding the other. Tab 2 also starts its first load
 * when its adapter exists but has no rows.
 */
package com.brivefen.dgmobile;

import android.view.View;

final class ContractCollectTabClickListener implements View.OnClickListener {
    final ContractCollectListActivity activity;
    ContractCollectTabClickListener(final ContractCollectListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tab1:
                activity.selectTab(1);
                activity.currentTab = 1;
                activity.unGetList.setVisibility(View.GONE);
                activity.getList.setVisibility(View.VISIBLE);
                break;
            case R.id.tab2:
                activity.selectTab(2);
                activity.currentTab = 2;
                activity.getList.setVisibility(View.GONE);
                activity.unGetList.setVisibility(View.VISIBLE);

                // A null unGetAdapter skips the load; an empty one requests page 1 of tab 2, so
                // later switches reuse rows already loaded.
                if (activity.unGetAdapter != null && activity.unGetAdapter.getCount() <= 0) {
                    activity.loadContracts(1, 2);
                }
                break;
        }
    }
}
