/*
 * Same selection flow as the type listener, but for the area unit. The view's KeyValueNameInfo tag
 * gives the title and index, and ListSelectActivity opens in type 0 with the shared request code
 * 2345.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.data.KeyValueNameInfo;

/**
 * 地块面积计量方式
 */
class RequireReleaseUnitClickListener implements View.OnClickListener {

	final RequireReleaseActivity activity;

	RequireReleaseUnitClickListener(RequireReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		KeyValueNameInfo info = (KeyValueNameInfo) v.getTag();
		String title = info.getName();
		Intent intent = new Intent();
		intent.setClass(activity,ListSelectActivity.class);
		intent.putExtra("TitleString", title);
		intent.putExtra("index", info.getIndex());
		intent.putExtra("type", 0);
		// Only two fixed unit labels are offered.
		String[] items = new String[] { "亩", "平方米" };
		intent.putExtra("items", items);
		activity.startActivityForResult(intent, 2345);


	}


}
