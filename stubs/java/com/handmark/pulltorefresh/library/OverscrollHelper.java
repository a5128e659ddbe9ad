/*
 * Stand-in replacement for the handmark pull-to-refresh library (the app's own fork, which no
 * registry serves). Written from the app's callers and subclasses, with the member names they use.
 */
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

/**
 * Called from a refreshable view's overScrollBy: when a fling (not a touch) runs past an edge
 * that the mode shows, the loading layout of that edge bounces in and back out.
 */
public final class OverscrollHelper {

    /** Share of the overshoot shown as header scroll. */
    static final float OVERSCROLL_SCALE = 0.5f;

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX,
                                    int deltaY, int scrollY, boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    /**
     * @param scrollRange the largest scroll offset of the refreshable view (0 for a list, whose
     *                    own scroll offset only leaves 0 when it overscrolls)
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX,
                                    int deltaY, int scrollY, int scrollRange,
                                    boolean isTouchEvent) {
        if (isTouchEvent || view.getState() != State.RESET) {
            return;
        }
        boolean vertical = view.getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        int target = vertical ? scrollY + deltaY : scrollX + deltaX;
        Mode mode = view.getMode();
        int bounce;
        if (target < 0 && mode.showHeaderLoadingLayout()) {
            bounce = Math.round(target * OVERSCROLL_SCALE);
        } else if (target > scrollRange && mode.showFooterLoadingLayout()) {
            bounce = Math.round((target - scrollRange) * OVERSCROLL_SCALE);
        } else {
            return;
        }
        int limit = view.getHeaderSize() / 2;
        view.setHeaderScroll(Math.max(-limit, Math.min(limit, bounce)));
        view.smoothScrollTo(0);
    }
}
