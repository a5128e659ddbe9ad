/*
 * Implements the swipe start and end callbacks for an EmailListActivity list as no-ops. Neither
 * callback reads the stored activity reference.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;

/**
 * Both callbacks do nothing with the position they receive.
 */
class EmailListSendSwipeListener implements SwipeMenuListView.OnScrollStateListener {
	
	private final EmailListActivity activity;
	
	EmailListSendSwipeListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSwipeStart(int position) {
	}
	
	@Override
	public void onSwipeEnd(int position) {
	}
}
