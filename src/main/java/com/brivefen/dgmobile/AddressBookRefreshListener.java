package com.brivefen.dgmobile;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddressBookRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	private final AddressBookActivity activity;
	
	AddressBookRefreshListener(AddressBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Only the isShownHeader() case reloads. Contacts are fetched for the organ code in the app's
		// userInfo.
		if (refreshView.isShownHeader()) {
			activity.requestContacts(activity.app.currentUser.getOrganCODE(), true);
		}
	}
}
