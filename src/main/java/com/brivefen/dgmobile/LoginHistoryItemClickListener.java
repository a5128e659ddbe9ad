/*
 * Fills the username field from the tapped login-history entry, then collapses the history list.
 * It resets the arrow icon and sets the activity's historyCollapsed flag so the flag and the
 * visuals stay in step.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.LoginHistoryInfo;

/**
 * 登录历史记录选中监听器
 */
class LoginHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final LoginActivity activity;

	LoginHistoryItemClickListener(LoginActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LoginHistoryInfo info = activity.historyAdapter.getInfo(position);
		activity.usernameInput.setText(info.getUsername());
		activity.historyList.setVisibility(View.GONE);
		activity.historyArrow
				.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.icon_login_more));
		activity.historyCollapsed = true;
	}
}
