/*
 * Switches the email screen between the received list (tab1) and the sent list (tab2), hiding the
 * other list.
 */
package com.brivefen.dgmobile;

import android.view.View;

class EmailListTabClickListener implements View.OnClickListener {
	
	private final EmailListActivity activity;
	
	EmailListTabClickListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab1:
				activity.selectTab(1);
				activity.sendList.setVisibility(View.GONE);
				activity.receiveList.setVisibility(View.VISIBLE);
				break;
			case R.id.tab2:
				activity.selectTab(2);
				activity.receiveList.setVisibility(View.GONE);
				activity.sendList.setVisibility(View.VISIBLE);
				// Load the sent list the first time the tab is shown
				if (activity.sendAdapter != null) {
					if (activity.sendAdapter.getCount() <= 0) {
						activity.requestEmailList(1, 2);
					}
				}
				break;
		}
	}
	
}
