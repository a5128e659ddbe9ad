/*
 * Opens a tapped attachment thumbnail full screen, looking up the AnnexItem whose index equals the
 * view's Integer tag.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class EmailDetailImageClickListener implements View.OnClickListener {
	
	private final EmailDetailActivity activity;
	
	EmailDetailImageClickListener(EmailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		
		for (int i = 0; i < activity.annexItems.size(); i++) {
			EmailDetailActivity.AnnexItem item = activity.annexItems.get(i);
			if (index == item.index) {
				// If the thumbnail is not downloaded yet, the tap does nothing, but the loop still
				// stops at the match.
				if (item.thumbnail != null) {
					Intent intent = new Intent();
					intent.setClass(activity, ImageView_Activity.class);
					// The bitmap is handed over through a static field, set before the activity
					// starts.
					ImageView_Activity.bitmap = item.thumbnail;
					activity.startActivity(intent);
				}
				break;
			}
		}
	}
}
