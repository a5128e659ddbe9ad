/*
 * Gives EmailListActivity's swipe menu a state listener whose open and close callbacks do nothing.
 * The stored activity is never read.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;

/**
 * Both callbacks do nothing with the position they receive.
 */
class EmailListReceiveMenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {
	
	private final EmailListActivity activity;
	
	EmailListReceiveMenuStateListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMenuOpen(int position) {
	}
	
	@Override
	public void onMenuClose(int position) {
	}
}
