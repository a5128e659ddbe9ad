/*
 * Supplies a menu state listener for an EmailListActivity list whose open and close callbacks are
 * empty. The stored activity is never read.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;

/**
 * Both callbacks do nothing with the position they receive.
 */
class EmailListSendMenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {
	
	private final EmailListActivity activity;
	
	EmailListSendMenuStateListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMenuOpen(int position) {
	}
	
	@Override
	public void onMenuClose(int position) {
	}
}
