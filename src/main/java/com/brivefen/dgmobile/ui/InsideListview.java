/*
 * A ListView that sizes itself to its content, optionally capped by maxHeight, and reports touch
 * state to a TouchStateCallback. onMeasure picks the height limit from maxHeight.
 * onInterceptTouchEvent notifies the callback only when one is set and setisScrollUtil(true) has
 * been called. dispatchTouchEvent consumes every move event before the list sees it, so dragging
 * does not scroll this list.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 高度自适应的ListView
 *
 */
public class InsideListview extends ListView {

    //触摸事件回调
    private TouchStateCallback callback = null;
    //上下滑动事件是否启用
    private boolean scrollUtilEnabled = false;
    /**
     * 0 or less means no cap; a positive value is the largest height in pixels.
     */
    private int maxHeight = 0;

    public InsideListview(Context context) {
        super(context);
    }

    public InsideListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsideListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 外部是否需要Touch事件
    public void setisScrollUtil(boolean isScrollUtil) {
        this.scrollUtilEnabled = isScrollUtil;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
    }

    public void setCallback(TouchStateCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        // With maxHeight 600 and rows totalling 900 px, the list measures 600; with 0, the huge
        // AT_MOST limit lets it take the full 900.
        if (maxHeight > 0) {
            expandSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST);
        } else {
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 是否告知滑动和手指离开还是点击
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (callback != null && scrollUtilEnabled) {
                    // A finger going down reports false.
                    callback.onTouchStateChanged(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                if (callback != null && scrollUtilEnabled) {
                    // Up and cancel report true; move events are consumed in dispatchTouchEvent
                    // and never reach this method.
                    callback.onTouchStateChanged(true);
                }
                break;
            default:
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as handled without passing it to the list or its rows.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Touch事件回调
     */
    public interface TouchStateCallback {

        /**
         * 点击事件
         *
         * @param isTouching 是否按下
         */
        void onTouchStateChanged(boolean isTouching);
    }
}
