/*
 * Deletes a sent email from its swipe menu. It asks the server with requestEmailDelay type 2, then
 * drops the email from sendAdapter and redraws, without waiting for the reply.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.EmailInfo;
import com.brivefen.dgmobile.swipemenulistview.SwipeMenu;
import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;

class EmailListMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	
	private final EmailListActivity activity;
	
	EmailListMenuItemClickListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// position indexes sendAdapter directly, and the tapped menu index is not checked.
		EmailInfo item = activity.sendAdapter.getEmails().get(position);
		activity.requestEmailDelay(item.getEmail_id(), 2);
		activity.sendAdapter.getEmails().remove(item);
		activity.sendAdapter.notifyDataSetChanged();
		return false;
	}
}
