/*
 * Handles the search key of the address-book search box: it hides the soft keyboard, shows the
 * list's refreshing indicator and asks the activity to search contacts from page 1.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 搜索框监听器
 */
class AddressBookSearchEditorListener implements TextView.OnEditorActionListener {

	final AddressBookSearchActivity activity;

	AddressBookSearchEditorListener(AddressBookSearchActivity act) {
		activity = act;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		boolean ret = false;
		// Only the search action is consumed. Other actions return false, so the framework applies
		// its default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			activity.listView.setRefreshing(true);
			activity.searchContacts(1);
			ret = true;
		}
		return ret;
	}
}
