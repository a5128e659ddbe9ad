/*
 * Opens a sent email's detail, passing type 2, for a tapped row in the sent list.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.EmailInfo;

import java.util.List;

class EmailListOpenItemListener implements AdapterView.OnItemClickListener {
	
	private final EmailListActivity activity;
	
	EmailListOpenItemListener(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Header and footer rows report an id of -1
		if (id != -1) {
			List<EmailInfo> items = activity.sendAdapter.getEmails();
			// The row id, cast to int, is the index into sendAdapter's emails.
			EmailInfo item = items.get((int) id);
			activity.openEmailDetail(item.getEmail_id(), 2);
		}
	}
}
