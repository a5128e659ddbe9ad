/*
 * Steps the organization picker in OrganizationListActivity back one level, or closes it when
 * already at the top. It shares state with OrganizationItemClickListener: depth counts
 * drill-downs, keyHistory holds the keys walked through, and selectedOrgCode keeps the chosen
 * organization marked after each reload from orgDao. Each step back reloads the adapter and sets
 * the title, then decrements depth and drops the last key, undoing what an item click added.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

class OrganizationBackClickListener implements View.OnClickListener {

    final OrganizationListActivity activity;

    OrganizationBackClickListener(OrganizationListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At depth 0 there is no level to return to, so back leaves the screen.
        if (this.activity.depth == 0) {
            this.activity.finish();
        } else {
            // For orgType 1, the parent level's children are listed, and the title is that
            // parent's name, or titleText when the lookup finds nothing.
            if (this.activity.orgType == 1) {
                // keyHistory holds the start key, then one key per drill-down, so
                // keyHistory.get(depth - 1) is the key whose children the level above shows.
                List<ListSearchSecondInfo> items = this.activity.orgDao.queryOrganizationById(this.activity.keyHistory.get(this.activity.depth - 1));
                if(items != null && items.size() > 0) {
                    this.activity.titleLabel.setText(items.get(0).getName());
                } else {
                    this.activity.titleLabel.setText(this.activity.titleText);
                }
                List<ListSearchSecondInfo> result = this.activity.orgDao.queryChildrenByPid(this.activity.keyHistory.get(this.activity.depth - 1));
                // The rows are freshly queried, so the selection mark is restored by matching each
                // row's orgCode against selectedOrgCode.
                for(int index = 0; index < result.size(); ++index) {
                    ListSearchSecondInfo info = result.get(index);
                    if(info.getOrgCode().equals(this.activity.selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }
                this.activity.adapter.setOrganizations(result);
                // Depth and keys change only after the reload, because the reload reads
                // keyHistory.get(depth - 1). For example, depth 2 with keys [a, b, c] lists the
                // children of b, then leaves depth 1 and keys [a, b].
                --this.activity.depth;
                this.activity.keyHistory.remove(this.activity.keyHistory.size() - 1);
            } else if (this.activity.orgType == 2 || this.activity.orgType == 0 || this.activity.orgType == 3 || this.activity.orgType == 5) {
                List<ListSearchSecondInfo> items = this.activity.orgDao.queryOrganizationById(this.activity.keyHistory.get(this.activity.depth - 1));
                for(int index = 0; index < items.size(); ++index) {
                    ListSearchSecondInfo info = items.get(index);
                    if(info.getOrgCode().equals(this.activity.selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }
                // At depth 1 the adapter is given the rows queryOrganizationById returned for the
                // key itself, not its children; deeper levels list the key's children as in the
                // orgType 1 branch.
                if(this.activity.depth == 1) {
                    this.activity.adapter.setOrganizations(items);
                } else {
                    List<ListSearchSecondInfo> result = this.activity.orgDao.queryChildrenByPid(this.activity.keyHistory.get(this.activity.depth - 1));
                    for(int index = 0; index < result.size(); ++index) {
                        ListSearchSecondInfo info = result.get(index);
                        if(info.getOrgCode().equals(this.activity.selectedOrgCode)) {
                            info.setSelect(true);
                        }
                    }
                    this.activity.adapter.setOrganizations(result);
                }
                --this.activity.depth;
                this.activity.keyHistory.remove(this.activity.keyHistory.size() - 1);
                // The title is set after the pop but from items, which was queried before it, so
                // it names the level now shown.
                if(items != null && items.size() > 0) {
                    this.activity.titleLabel.setText(items.get(0).getName());
                } else {
                    this.activity.titleLabel.setText(this.activity.titleText);
                }
            }
        }
    }
}
