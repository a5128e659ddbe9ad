/*
 * Deletes one saved login, both from storage and from the list, when its close button is tapped.
 */
package com.brivefen.dgmobile.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class LoginHistoryDeleteListener implements OnClickListener {

	final int position;
	final LoginHistoryAdapter outer;
	
	LoginHistoryDeleteListener(LoginHistoryAdapter paramOuter, int paramPosition)
	{
		this.outer = paramOuter;
		this.position = paramPosition;
	}

	@Override
	public void onClick(View arg0) {
		// The username is read before removal, since removing first would shift position onto the
		// next entry.
		outer.helper.deleteLoginHistory(outer.getInfo(position).getUsername());
		outer.items.remove(position);
		outer.notifyDataSetChanged();
		
	}

}
