/*
 * Lets the user pick a RequireReleaseActivity field value from a fixed list. The clicked view's
 * KeyValueNameInfo tag supplies the title and index, and ListSelectActivity opens in type 0 with
 * request code 2345, the code the option and unit listeners also use.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.data.KeyValueNameInfo;

/**
 * 地块类型
 */
class RequireReleaseTypeClickListener implements View.OnClickListener {

	final RequireReleaseActivity activity;

	RequireReleaseTypeClickListener(RequireReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		KeyValueNameInfo info = (KeyValueNameInfo) arg0.getTag();
		String title = info.getName();
		Intent intent = new Intent();
		intent.setClass(activity,ListSelectActivity.class);
		intent.putExtra("TitleString", title);
		intent.putExtra("index", info.getIndex());
		intent.putExtra("type", 0);
		// Thirteen fixed labels are sent, in this order.
		String[] items = new String[] { "耕地", "水塘", "林地", "荒地", "建设用地",
				"咸围", "其他用地", "商铺", "厂房", "宿舍", "仓库", "星棚", "其他物业" };
		intent.putExtra("items", items);
		activity.startActivityForResult(intent, 2345);


	}


}
