/*
 * Keeps a tab strip in step with a ViewPager. Each page selection opens the matching tab through
 * TabUtil, then notifies an optional listener set with setTabPageSelectedInterface; scroll
 * callbacks do nothing.
 */
package com.brivefen.dgmobile.listener;

import android.support.v4.view.ViewPager;

import com.brivefen.dgmobile.utils.TabUtil;

public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private TabUtil tabUtil;

    private TabPageSelectedInterface tabPageSelectedInterface = null;
    public TabOnPageChangeListener(TabUtil tabUtil) {
        this.tabUtil = tabUtil;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // TabUtil receives the zero-based pager index, while the listener gets the index plus one,
        // so selecting page 0 opens tab 0 and reports 1.
        tabUtil.openTab(position);
        if (tabPageSelectedInterface != null) {
            tabPageSelectedInterface.onPageSelected(position + 1);
        }
    }

    public interface TabPageSelectedInterface {
        void onPageSelected(int position);
    }

    public TabPageSelectedInterface getTabPageSelectedInterface() {
        return tabPageSelectedInterface;
    }

    public void setTabPageSelectedInterface(TabPageSelectedInterface tabPageSelectedInterface) {
        this.tabPageSelectedInterface = tabPageSelectedInterface;
    }
}
