/*
 * Stand-in for the AutoScrollViewPager library (relocated into ui/, not served by any registry):
 * a ViewPager that moves to the next page every interval while auto scroll runs, pausing while
 * the user touches it.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {

    /** At the first or last page a further drag does nothing special. */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** At the first or last page a further drag jumps to the other end. */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    /** At the first or last page a further drag is handed to the parent view. */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    private long interval = 1500;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll;
    private boolean pausedByTouch;
    private float downX;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        // Only ever steps forward: the library's direction setting (setDirection, left or right)
        // and its duration factor for the page animation have no counterpart in this stub.
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, borderAnimation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // Touch always pauses auto scroll here, while the library makes that switchable with
            // setStopScrollWhenTouch, on by default.
            if (autoScroll) {
                pausedByTouch = true;
                stopAutoScroll();
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && pausedByTouch) {
            pausedByTouch = false;
            startAutoScroll();
        }
        if (slideBorderMode != SLIDE_BORDER_MODE_NONE && getAdapter() != null
                && action == MotionEvent.ACTION_MOVE) {
            int count = getAdapter().getCount();
            int current = getCurrentItem();
            float dx = ev.getX() - downX;
            boolean pastStart = current == 0 && dx > 0;
            boolean pastEnd = current == count - 1 && dx < 0;
            if (pastStart || pastEnd) {
                if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                    if (count > 1) {
                        setCurrentItem(pastStart ? count - 1 : 0, borderAnimation);
                    }
                } else if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
