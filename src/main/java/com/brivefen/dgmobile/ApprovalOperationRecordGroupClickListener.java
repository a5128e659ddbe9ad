/*
 * Group click handler for ApprovalOperationRecordListActivity that returns true for every group.
 * This marks each click as handled, so the ExpandableListView does not expand or collapse groups
 * on tap.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.ExpandableListView;

class ApprovalOperationRecordGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {
    final ApprovalOperationRecordListActivity activity;

    ApprovalOperationRecordGroupClickListener(ApprovalOperationRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
