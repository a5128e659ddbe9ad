/*
 * Carries out the action picked from a partner row's action sheet. It keeps the listener, row
 * position and row data that were captured when the sheet was opened.
 */
package com.brivefen.dgmobile;

import android.content.Intent;

import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.util.AlertViewFactory;

class PartnerItemActionCallback implements AlertViewFactory.ItemSelectListener {

	final PartnerItemClickListener parent;
	final int position;
	final KeyValueNameInfo item;

	PartnerItemActionCallback(PartnerItemClickListener partnerItemClickListener,
			int pos, KeyValueNameInfo keyValueNameInfo) {
		parent = partnerItemClickListener;
		position = pos;
		item = keyValueNameInfo;
	}

	@Override
	public void onItemSelected(int index) {
		// Choice 0 is edit and 1 is delete, matching the order of the labels
		// PartnerItemClickListener puts in the sheet; any other index does nothing.
		switch (index) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(parent.activity,
					TanderRegisterPartnerEditActivity.class);
			intent.putExtra("intent_index",
					position);
			intent.putExtra("intent_name", item.getName());
			intent.putExtra("intent_no", item.getValue());
			intent.putExtra("intent_id", item.getKey());
			parent.activity.startActivityForResult(intent,
					parent.activity.requestCode);
			break;
		case 1:
			// Removal uses the saved position, so it assumes the list has not changed since the
			// sheet was shown.
			parent.activity.adapter.getItems().remove(position);
			parent.activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
