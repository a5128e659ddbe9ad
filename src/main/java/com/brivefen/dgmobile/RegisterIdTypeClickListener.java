/*
 * Opens a list picker for the ID type of the field whose index is in the clicked view's tag. It
 * offers two fixed labels and uses request code 2345 for the result.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.data.KeyValueNameInfo;

class RegisterIdTypeClickListener implements View.OnClickListener {

	final TanderRegisterActivity1 activity;

	RegisterIdTypeClickListener(TanderRegisterActivity1 tanderRegisterActivity1) {
		activity = tanderRegisterActivity1;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.state == 2)
			return;
		// The tag must hold a number as text. With three infoList entries, a tag of "1" titles the
		// picker with entry 1, while "5" leaves the title empty.
		int index = Integer.parseInt(String.valueOf(v.getTag()));
		String title = "";
		if (this.activity.infoList.size() > index) {
			KeyValueNameInfo card = this.activity.infoList
					.get(index);
			title = card.getName();
		}
		Intent intent = new Intent();
		intent.setClass(activity, ListSelectActivity.class);
		intent.putExtra("TitleString", title);
		intent.putExtra("index", index);
		intent.putExtra("type", 0);
		String[] arrayOfString = { "中国居民身份证", "其他证件" };
		intent.putExtra("items", arrayOfString);
		activity.startActivityForResult(intent, 2345);
	}
}
