/*
 * Shows the system notice detail screen: onCreate sets the layout, then adjustNavHeight sets the
 * title and back button and calls initData.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;

/***
 * 系统信息详情页面
 * 
 */
public class SystemNoticeDetailActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice_detail);
		adjustNavHeight();
	}

	private void adjustNavHeight() {
		setTitleText(Integer.valueOf(R.string.system_notice_detail));
		this.showBackButton();
        initData();
    }
	
	private void initData(){

	}
}
