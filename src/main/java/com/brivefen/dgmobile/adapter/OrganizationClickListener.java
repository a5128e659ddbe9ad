package com.brivefen.dgmobile.adapter;

import android.view.View;

class OrganizationClickListener implements View.OnClickListener {
	final OrganizationAdapter owner;
    OrganizationClickListener (OrganizationAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Row click. The tag is the position set in getView and must be present.
		int index=Integer.valueOf(v.getTag().toString());
		if(owner.mode==0){//仅没有下级机构时才可选择
			if(owner.matchedOrgs==null || owner.matchedOrgs.size()<=0){
				owner.toggleSelection(index);
			}
		}else{
			owner.toggleSelection(index);
		}

	}
}
