/*
 * Switches one group of project changes between showing every row and showing only title rows plus
 * the rows whose new value differs from the old one.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.ApprovalChangeProjectInfo;

import java.util.List;

class ChangeToggleClickListener implements View.OnClickListener {

    final ProjectChangeAdapter adapter;

    ChangeToggleClickListener(ProjectChangeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a ChangePosition. Its group index selects both the
        // displayed adapter in changeAdapters and the full row list in changeGroups.
        ApprovalProjectFragment.ChangePosition tag = (ApprovalProjectFragment.ChangePosition)v.getTag();
        int groupPosition = tag.groupPosition;
        int rowPosition = tag.rowPosition;
        BaseListAdapter adapter = this.adapter.owner.changeAdapters.get(groupPosition);
        ApprovalChangeProjectInfo info = (ApprovalChangeProjectInfo)adapter.getItems().get(rowPosition);
        // The clicked row's show-change flag decides the direction: true rebuilds the full list,
        // false filters it.
        boolean isExpand = info.getIsshowChange();
        List<Object> items = adapter.getItems();
        // The displayed list is emptied and rebuilt from changeGroups, which keeps every row of
        // the group.
        items.clear();
        List list = (List)this.adapter.owner.changeGroups.get(groupPosition);
        // Showing all rows clears the flag on title rows, so the next click filters again.
        if (isExpand) {
            for (int i = 0; i < list.size(); i++) {
                ApprovalChangeProjectInfo info2 = (ApprovalChangeProjectInfo)list.get(i);
                if (info2.getIsshowmaintitle()) {
                    info2.setIsshowChange(false);
                }
                items.add(info2);
            }
        } else {
            //只显示标题和有变化的行
            for (int i = 0; i < list.size(); i++) {
                ApprovalChangeProjectInfo info2 = (ApprovalChangeProjectInfo)list.get(i);
                // Filtering sets the flag on title rows. For example, a title plus four rows of
                // which one changed leaves two items shown.
                if (info2.getIsshowmaintitle()) {
                    info2.setIsshowChange(true);
                    items.add(info2);
                } else if (!info2.getNewvalue().equals(info2.getOldvalue())) {
                    items.add(info2);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
