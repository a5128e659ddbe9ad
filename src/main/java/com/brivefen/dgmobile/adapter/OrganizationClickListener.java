/*
 * Handles taps on a whole organization row with the same rule as OrganizationCheckListener: it
 * reads the row position from the view tag and toggles it, unless in mode 0 the children list
 * captured at bind time has entries.
 */
package com.brivefen.dgmobile.adapter;

import android.view.View;

import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

class OrganizationClickListener implements View.OnClickListener {
	final OrganizationAdapter owner;
	final List<ListSearchSecondInfo> matchedOrgs;
    OrganizationClickListener (OrganizationAdapter owner, List<ListSearchSecondInfo> matchedOrgs) {
		this.owner = owner;
		this.matchedOrgs = matchedOrgs;
	}

	@Override
	public void onClick(View v) {
		int index=Integer.valueOf(v.getTag().toString());
		if(owner.mode==0){//仅没有下级机构时才可选择
			if(matchedOrgs==null || matchedOrgs.size()<=0){
				owner.toggleSelection(index);
			}
		}else{
			owner.toggleSelection(index);
		}

	}
}
