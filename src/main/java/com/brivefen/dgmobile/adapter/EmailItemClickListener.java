/*
 * Click listener that keeps the EmailListAdapter which attaches it to each row's read-state label.
 */
package com.brivefen.dgmobile.adapter;

import android.view.View;

class EmailItemClickListener implements View.OnClickListener{
	final EmailListAdapter owner;
	EmailItemClickListener(EmailListAdapter owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
	}
}
