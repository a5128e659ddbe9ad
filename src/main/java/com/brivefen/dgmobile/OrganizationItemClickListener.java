/*
 * Reacts to a row tap in the organization picker by either drilling into the tapped organization
 * or selecting it. When orgDao returns children, the adapter shows them with selectedOrgCode
 * re-marked, and the tapped key is pushed onto keyHistory with depth incremented, which
 * OrganizationBackClickListener later undoes. An organization with a null or empty child list
 * becomes selectedOrgCode and its row's selection is toggled.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

class OrganizationItemClickListener implements AdapterView.OnItemClickListener {

    final OrganizationListActivity activity;

    OrganizationItemClickListener(OrganizationListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // orgType 4 never drills down: every tap just selects the row.
        if(this.activity.orgType == 4) {
            ListSearchSecondInfo secondInfo = this.activity.adapter.getOrganization(position);
            this.activity.selectedOrgCode = secondInfo.getOrgCode();
            this.activity.adapter.toggleSelection(position);
        } else if(this.activity.orgType == 5){
            ListSearchSecondInfo clickInfo = this.activity.adapter.getOrganization(position);
            // orgType 5 differs only in fetching children with queryChildrenByPidAboveLevel;
            // otherwise it follows the same drill-or-select rule as the last branch.
            List<ListSearchSecondInfo> result = this.activity.orgDao.queryChildrenByPidAboveLevel(clickInfo.getKey());
            if(result != null && result.size() > 0) {
                for(int index = 0; index < result.size(); ++index) {
                    ListSearchSecondInfo info = result.get(index);
                    if(info.getOrgCode().equals(this.activity.selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }
                this.activity.adapter.setOrganizations(result);
                // keyHistory and depth move together so that keyHistory.get(depth - 1) keeps
                // naming the level above, which the back button reads. For example, depth 0 with
                // keys [a]: tapping b gives keys [a, b] and depth 1.
                this.activity.keyHistory.add(clickInfo.getKey());
                this.activity.titleLabel.setText(clickInfo.getName());
                ++this.activity.depth;
            } else {
                this.activity.selectedOrgCode = clickInfo.getOrgCode();
                this.activity.adapter.toggleSelection(position);
            }
        } else {
            ListSearchSecondInfo clickInfo = this.activity.adapter.getOrganization(position);
            // All other orgType values use queryChildrenByPid.
            List<ListSearchSecondInfo> result = this.activity.orgDao.queryChildrenByPid(clickInfo.getKey());
            if(result != null && result.size() > 0) {
                for(int index = 0; index < result.size(); ++index) {
                    ListSearchSecondInfo info = result.get(index);
                    if(info.getOrgCode().equals(this.activity.selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }
                this.activity.adapter.setOrganizations(result);
                this.activity.keyHistory.add(clickInfo.getKey());
                this.activity.titleLabel.setText(clickInfo.getName());
                ++this.activity.depth;
            } else {
                this.activity.selectedOrgCode = clickInfo.getOrgCode();
                this.activity.adapter.toggleSelection(position);
            }
        }
    }
}
