/*
 * Opens the person detail screen for a tapped address-book row, passing that contact's uid as the
 * "uid" extra.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ContactVo;

class AddressBookItemClickListener implements AdapterView.OnItemClickListener {
	
	private final AddressBookActivity activity;
	
	AddressBookItemClickListener(AddressBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Because of the header offset, row position 3 reads contacts index 2.
		Intent intent = new Intent(activity, AddressPersonActivity.class);
		// Position 0 is taken by the list header
		intent.putExtra("uid", activity.contacts.get(position-1).getUid());
		activity.startActivity(intent);
	}
}
