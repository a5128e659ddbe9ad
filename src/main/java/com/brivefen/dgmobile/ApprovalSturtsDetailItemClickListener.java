/*
 * Row click listener for the approval detail list. onItemClick has an empty body, so a tap on a
 * row has no effect.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

class ApprovalSturtsDetailItemClickListener implements AdapterView.OnItemClickListener {
    final ApprovalSturtsDetailActivity activity;

    ApprovalSturtsDetailItemClickListener(ApprovalSturtsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
