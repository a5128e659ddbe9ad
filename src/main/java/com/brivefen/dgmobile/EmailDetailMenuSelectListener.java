/*
 * Acts on the choice made in the email detail action sheet, whose order is reply, reply all,
 * delete.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;

class EmailDetailMenuSelectListener implements AlertViewFactory.ItemSelectListener {
	
	final EmailDetailMoreClickListener parent;
	
	EmailDetailMenuSelectListener(EmailDetailMoreClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onItemSelected(int item) {
		switch (item) {
			case 0:
			// Indexes 0 and 1 become write modes 1 and 2. Any other value outside 0 to 2 does
			// nothing.
			case 1:
				// 1 = reply, 2 = reply all
				parent.activity.openWriteActivity(item + 1);
				break;
			case 2:
				// Delete asks for confirmation first. Only the OK button gets a listener, so
				// cancel just closes the dialog.
				DialogHelper.showViewDialog(
						parent.activity,
						parent.activity.getString(R.string.inside_email_deleteemail),
						null,
						parent.activity.getString(R.string.app_ok),
						parent.activity.getString(R.string.app_cancel),
						new EmailDeleteConfirmListener(this),
						null
				);
				break;
		}
	}
}
