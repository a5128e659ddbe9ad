/*
 * Opens a received email from the inbox list, marking it read locally first.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.EmailInfo;

import java.util.List;

class EmailListItemClickListener implements AdapterView.OnItemClickListener {
	
	private final EmailListActivity activity;
	
	EmailListItemClickListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Header and footer rows report an id of -1
		if (id != -1) {
			List<EmailInfo> items = activity.receiveAdapter.getEmails();
			// The row id, cast to int, is the index into the received emails.
			EmailInfo item = items.get((int) id);
			// Only a readstate of 0 sets loadingMore, which EmailListBackListener uses to decide
			// on RESULT_OK.
			if (item.getReadstate() == 0) {
				activity.loadingMore = true;
			}
			item.setReadstate(1);
			activity.receiveAdapter.notifyDataSetChanged();
			// The received list passes 1 here, while the sent list passes 2.
			activity.openEmailDetail(item.getEmail_id(), 1);
		}
	}
}
