/*
 * Keeps a TabBar in step with a ViewPager by selecting the tab at the new page index whenever a
 * page is selected; scroll callbacks are ignored.
 */
package com.brivefen.dgmobile.pager;

import android.support.v4.view.ViewPager;

import com.brivefen.dgmobile.util.TabBar;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
	public static interface PageSelectListener {
		void onPageChosen(int page);
	}

	private TabBar pageHandler;
	private PageSelectListener callback = null;

	public PageChangeListener(TabBar tabHandler) {
		pageHandler = tabHandler;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		pageHandler.select(position);
		if (callback != null) {
			// The callback gets a 1-based page number, so page index 0 is reported as 1.
			callback.onPageChosen(position + 1);
		}
	}

}
