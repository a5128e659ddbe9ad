/*
 * A ScrollView that takes over a touch gesture only when the movement is mainly vertical, leaving
 * sideways swipes to its parents.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 屏蔽左右滑动切换Fragment，指定上下滑动的ScrollView
 *
 */
public class DgScrollView extends ScrollView {

    private GestureDetector gestureDetector;

    public DgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }

    /**
     * Both checks must agree: ScrollView's own check runs first, then the gesture detector, which
     * returns true only when onScroll sees |distanceY| > |distanceX|, for example 12 against 5. If
     * the ScrollView declines, the detector is not fed that event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 是否上下滑动（若为true，父类让该View滑动）
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    /**
     * 监听左右滑动还是上下滑动控件滚动
     */
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
