/*
 * A ScrollView that reports its vertical scroll offset to a ScrollPositionListener whenever the
 * offset changes. It also posts a message to its handler each time a finger lifts. Both shorter
 * constructors chain to the three-argument one, so scrollHandler is always created.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 带滑动位置监听的监听的ScrollView
 *
 */
public class PrisonScrollView extends ScrollView {

    Handler scrollHandler;
    int scrollOffset;
    ScrollPositionListener listener;

    public PrisonScrollView(Context context) {
        this(context, null);
    }

    public PrisonScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrisonScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollHandler = new ScrollPositionHandler(this);
    }

    /**
     * 滑动位置改变监听
     *
     * @param listener 滑动位置改变监听
     */
    public void setOnScrollListener(ScrollPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Queued with a 1 ms delay so it is handled after this up event has gone through
                // ScrollView.onTouchEvent below, which may start a fling.
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 1);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is passed on; with no listener set, the change is dropped.
        if (listener != null) {
            listener.onScrollPositionChanged(t);
        }
    }

    /**
     * 滚动位置监听
     */
    public interface ScrollPositionListener {

        /**
         * 滚动位置发生变化
         *
         * @param position 滚动位置
         */
        void onScrollPositionChanged(int position);
    }
}
