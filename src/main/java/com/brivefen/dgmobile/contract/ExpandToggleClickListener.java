/*
 * Flips the expanded state of one project change row and redraws that group's list.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.ApprovalChangeProjectInfo;

class ExpandToggleClickListener implements View.OnClickListener {

    final ProjectChangeAdapter adapter;

    ExpandToggleClickListener(ProjectChangeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ApprovalProjectFragment.ChangePosition tag = (ApprovalProjectFragment.ChangePosition)v.getTag();
        int groupPosition = tag.groupPosition;
        int rowPosition = tag.rowPosition;
        // The tag's group index selects the adapter in changeAdapters, and its row index selects
        // among that adapter's currently shown rows. When only changes are shown, the row index
        // therefore refers to the filtered list.
        BaseListAdapter adapter = this.adapter.owner.changeAdapters.get(groupPosition);
        ApprovalChangeProjectInfo info = (ApprovalChangeProjectInfo)adapter.getItems().get(rowPosition);
        if (info.isExpand()) {
            info.setExpand(false);
        } else {
            info.setExpand(true);
        }
        adapter.notifyDataSetChanged();
    }

}
