/*
 * A ViewPager whose finger swiping can be switched off, and it starts switched off. While noScroll
 * is true, both touch hooks return false, so the pager neither intercepts gestures from its pages
 * nor handles them. Pages then change only through setCurrentItem in code.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 让ViewPager禁止用手指滑动
 *
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Defaults to true, so swiping is blocked until setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when blocked means the pager does not consume the event, and it can go
        // to other views.
        return noScroll ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return noScroll ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
