/*
 * Keeps InteregListActivity's select-all checkbox in step with the adapter by copying each
 * reported check-all state onto checkBoxAll.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.adapter.InteregListAdapter;

class InteregListSwitchListener implements InteregListAdapter.OnCheckAllListener {
    final InteregListActivity activity;

    InteregListSwitchListener(InteregListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckAllChanged(boolean checkedState) {
        activity.checkBoxAll.setChecked(checkedState);
    }
}
