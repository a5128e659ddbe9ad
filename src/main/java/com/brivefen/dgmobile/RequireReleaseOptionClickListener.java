/*
 * Opens ListSelectActivity for a field of RequireReleaseActivity, taking the title and index from
 * the KeyValueNameInfo in the clicked view's tag. Unlike the type and unit listeners, it sends
 * type 1 and no items array.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.data.KeyValueNameInfo;

class RequireReleaseOptionClickListener implements View.OnClickListener {

	final RequireReleaseActivity activity;

	RequireReleaseOptionClickListener(RequireReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// A view without a KeyValueNameInfo tag fails here, with ClassCastException, or
		// NullPointerException on the next line.
		KeyValueNameInfo info = (KeyValueNameInfo) arg0.getTag();
		String title = info.getName();
		Intent intent = new Intent();
		intent.setClass(activity,ListSelectActivity.class);
		intent.putExtra("TitleString", title);
		intent.putExtra("index", info.getIndex());
		intent.putExtra("type", 1);
		activity.startActivityForResult(intent, 2345);

	}

}
