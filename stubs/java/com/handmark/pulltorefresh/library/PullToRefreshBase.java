/*
 * Stand-in replacement for the handmark pull-to-refresh library (the app's own fork, which no
 * registry serves). Written from the app's callers and subclasses, with the member names they use.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A LinearLayout holding a header loading layout, the refreshable view and a footer loading
 * layout. The header and footer sit outside the visible area (negative padding); pulling past an
 * edge of the refreshable view scrolls them in, and releasing once one is fully shown refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Finger travel per pixel of header scroll. */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;
    /** Size of the header and footer along the pull direction, and the pull needed to refresh. */
    static final int LOADING_LAYOUT_SIZE_DP = 64;
    /**
     * Number of entries of the style array handed to handleStyledAttributes; subclasses read
     * indexes up to 14. No style attributes ship with this stand-in, so every entry reads as unset.
     */
    static final int STYLE_ATTRIBUTE_COUNT = 15;

    /** Which edges may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** Look of the loading layouts. This stand-in draws one look (label and spinner) only. */
    public enum AnimationStyle {
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private Mode mode = Mode.PULL_FROM_START;
    /** The single edge in use: PULL_FROM_START, PULL_FROM_END, MANUAL_REFRESH_ONLY or DISABLED. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private int loadingLayoutSize;
    private int touchSlop;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean layoutVisibilityChangesEnabled = true;
    private boolean isBeingDragged;
    private float downX, downY, initialX, initialY;
    private ValueAnimator scrollAnimator;
    private OnRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingLayoutSize = Math.round(LOADING_LAYOUT_SIZE_DP
                * context.getResources().getDisplayMetrics().density);

        TypedArray styles = context.obtainStyledAttributes(attrs, new int[STYLE_ATTRIBUTE_COUNT]);
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, styles);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, styles);
        refreshableView = createRefreshableView(context, attrs);

        LayoutParams edgeParams = vertical
                ? new LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize)
                : new LayoutParams(loadingLayoutSize, LayoutParams.MATCH_PARENT);
        addView(headerLayout, edgeParams);
        addView(refreshableView, vertical
                ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(footerLayout, new LayoutParams(edgeParams));
        if (vertical) {
            setPadding(0, -loadingLayoutSize, 0, -loadingLayoutSize);
        } else {
            setPadding(-loadingLayoutSize, 0, -loadingLayoutSize, 0);
        }
        headerLayout.setVisibility(INVISIBLE);
        footerLayout.setVisibility(INVISIBLE);

        handleStyledAttributes(styles);
        styles.recycle();
        setMode(mode);
    }

    /** Creates the view that is wrapped (a list, a grid, a scroll view ...). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its start edge, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end edge, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Hook for subclasses to read their style attributes while the view is built. */
    protected void handleStyledAttributes(TypedArray attrs) {
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new LoadingLayout(context, mode, getPullToRefreshScrollDirection());
    }

    /** Collects the loading layouts of the given edges that the mode shows. */
    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    /** Children written inside the view in a layout go into the refreshable view, as the library does. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (child == headerLayout || child == refreshableView || child == footerLayout
                || !(refreshableView instanceof android.view.ViewGroup)) {
            super.addView(child, index, params);
        } else {
            ((android.view.ViewGroup) refreshableView).addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        currentMode = firstEdgeOf(mode);
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    /** This stand-in always shows the loading layout while refreshing. */
    public final boolean getShowViewWhileRefreshing() {
        return true;
    }

    /** Whether the current pull, or the refresh it started, comes from the start (header). */
    public final boolean isShownHeader() {
        return currentMode.showHeaderLoadingLayout();
    }

    /** Whether the current pull, or the refresh it started, comes from the end (footer). */
    public final boolean isShownFooter() {
        return currentMode.showFooterLoadingLayout();
    }

    private boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /**
     * Shows the refreshing state from code (the start edge when the mode has one). The listener is
     * not called: the screen loads its data itself.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            currentMode = firstEdgeOf(mode);
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Ends a refresh: the loading layout is reset and scrolled out of sight. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getHeaderSize() {
        return loadingLayoutSize;
    }

    protected final int getFooterSize() {
        return loadingLayoutSize;
    }

    /** Stops setHeaderScroll from showing and hiding the loading layouts until the next reset. */
    protected final void disableLoadingLayoutVisibilityChanges() {
        layoutVisibilityChangesEnabled = false;
    }

    /** Scrolls the header (negative values) or the footer (positive values) into view. */
    protected final void setHeaderScroll(int value) {
        value = Math.max(-loadingLayoutSize, Math.min(loadingLayoutSize, value));
        if (layoutVisibilityChangesEnabled) {
            headerLayout.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            footerLayout.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    /** Smoothly scrolls the header to the given value (see setHeaderScroll). */
    protected final void smoothScrollTo(int scrollValue) {
        stopSmoothScroll();
        int from = getPullToRefreshScrollDirection() == Orientation.VERTICAL ? getScrollY() : getScrollX();
        if (from == scrollValue) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(from, scrollValue);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /** Called on entering a refreshing state: shows the loading layout of the current edge. */
    protected void onRefreshing(boolean doScroll) {
        if (currentMode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
            if (doScroll) {
                smoothScrollTo(-getHeaderSize());
            }
        } else if (currentMode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
            if (doScroll) {
                smoothScrollTo(getFooterSize());
            }
        }
    }

    /** Called on entering the reset state: resets the loading layouts and scrolls them away. */
    protected void onReset() {
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        createLoadingLayoutProxy(true, true).reset();
        smoothScrollTo(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (isRefreshing()) {
            // Touches go to the refreshable view only when scrolling while refreshing is enabled.
            return !scrollingWhileRefreshingEnabled;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            isBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
            startDragIfPulled(event);
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        if (isRefreshing()) {
            return !scrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    startDragIfPulled(event);
                }
                if (isBeingDragged) {
                    pullTo(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && refreshListener != null) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isPullEnabled() {
        return mode != Mode.DISABLED && mode != Mode.MANUAL_REFRESH_ONLY;
    }

    /** Starts a drag when the finger moved past the touch slop towards an edge that is ready. */
    private void startDragIfPulled(MotionEvent event) {
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        float diff = vertical ? event.getY() - downY : event.getX() - downX;
        float oppositeDiff = vertical ? event.getX() - downX : event.getY() - downY;
        if (Math.abs(diff) <= touchSlop || Math.abs(diff) <= Math.abs(oppositeDiff)) {
            return;
        }
        if (diff > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (diff < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        stopSmoothScroll();
        isBeingDragged = true;
        initialX = event.getX();
        initialY = event.getY();
    }

    /** Follows the finger and switches between the pull and the release state. */
    private void pullTo(MotionEvent event) {
        float travel = getPullToRefreshScrollDirection() == Orientation.VERTICAL
                ? initialY - event.getY() : initialX - event.getX();
        int size;
        int value;
        if (currentMode == Mode.PULL_FROM_END) {
            size = getFooterSize();
            value = Math.min(size, Math.round(Math.max(travel, 0) / FRICTION));
        } else {
            size = getHeaderSize();
            value = Math.max(-size, Math.round(Math.min(travel, 0) / FRICTION));
        }
        setHeaderScroll(value);
        if (value != 0) {
            State next = Math.abs(value) >= size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (next != state) {
                setState(next, false);
            }
        }
    }

    private void setState(State newState, boolean doScroll) {
        state = newState;
        LoadingLayout edgeLayout = currentMode.showFooterLoadingLayout() ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                edgeLayout.reset();
                break;
            case RELEASE_TO_REFRESH:
                edgeLayout.releaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing(doScroll);
                refreshListener.onRefresh(this);
                break;
            case MANUAL_REFRESHING:
                onRefreshing(doScroll);
                break;
        }
    }

    private void stopSmoothScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private static Mode firstEdgeOf(Mode mode) {
        return mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }
}
