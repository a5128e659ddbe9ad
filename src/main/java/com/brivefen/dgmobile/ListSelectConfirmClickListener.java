/*
 * Calls submitSelection before finish, so the selection is handed over before the screen closes.
 */
package com.brivefen.dgmobile;

import android.view.View;

/**
 * 提交选择并关闭页面的点击监听器
 */
class ListSelectConfirmClickListener implements android.view.View.OnClickListener {

	final ListSelectActivity activity;

	ListSelectConfirmClickListener(ListSelectActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.submitSelection();
		activity.finish();
	}
}
