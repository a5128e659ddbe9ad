package com.brivefen.dgmobile;

import android.graphics.drawable.ColorDrawable;

import com.brivefen.dgmobile.swipemenulistview.SwipeMenu;
import com.brivefen.dgmobile.swipemenulistview.SwipeMenuCreator;
import com.brivefen.dgmobile.swipemenulistview.SwipeMenuItem;

/**
 * Builds one swipe-menu delete item, the same as EmailListDeleteMenuCreator's. It is 70 dp wide on
 * light grey, with the del icon and the delete title in dark red at size 14.
 */
class EmailListMenuCreator implements SwipeMenuCreator {
	
	private final EmailListActivity activity;
	
	EmailListMenuCreator(EmailListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void create(SwipeMenu menu) {
		// Each call creates a new SwipeMenuItem and adds exactly one item to the menu.
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(activity.getResources().getColor(R.color.light_grey)));
		deleteItem.setWidth(activity.dpToPx(70));
		deleteItem.setIcon(R.drawable.del);
		deleteItem.setTitle(activity.getResources().getString(R.string.inside_email_delete));
		deleteItem.setTitleColor(activity.getResources().getColor(R.color.main_dark_red));
		deleteItem.setTitleSize(14);
		menu.addMenuItem(deleteItem);
	}
}
