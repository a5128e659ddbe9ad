/*
 * The inner SwipeMenuListView is created by createSwipeListView. When the styled attribute at
 * index 14 is true or absent, handleStyledAttributes adds a hidden loading layout as a list header
 * and another as a list footer. During a refresh, onRefreshing hides the wrapper's outer loading
 * layout for the active edge, shows the matching in-list one, and scrolls so the swap does not
 * jump. onReset undoes that before the base reset runs. createLoadingLayoutProxy adds the in-list
 * layouts to the proxy, and the menu and listener setters forward to the inner list.
 */
package com.brivefen.dgmobile.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brivefen.dgmobile.swipemenulistview.SwipeMenuCreator;
import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Wraps a SwipeMenuListView with pull to refresh. When enabled, refresh progress uses the extra
 * header and footer loading layouts built in handleStyledAttributes instead of the outer ones.
 */
public class PullToResreshSwipeMenuListView extends PullToRefreshAdapterViewBase {

    /**
     * Set in createSwipeListView; the setters below read it again from getRefreshableView if it is
     * still null.
     */
    private SwipeMenuListView swipeListView;
    /**
     * These two layouts and footerContainer are only created when showLoadingLayouts is true, and
     * the layouts are only used behind that flag.
     */
    private LoadingLayout headerLoadingLayout;
    private LoadingLayout footerLoadingLayout;
    private FrameLayout footerContainer;
    /**
     * Read in handleStyledAttributes; it decides whether refresh progress appears inside the list
     * instead of in the outer layouts.
     */
    private boolean showLoadingLayouts;

    public PullToResreshSwipeMenuListView(Context context) {
        super(context);
    }

    public PullToResreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToResreshSwipeMenuListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToResreshSwipeMenuListView(Context context, Mode mode,
                                          AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createSwipeListView(context, attrs);
    }
    
    @Override
    protected void onRefreshing(boolean doScroll) {
        // The in-list path is taken only when the in-list layouts exist and the base is set to
        // show a view while refreshing; otherwise the base behaviour runs unchanged.
        if (showLoadingLayouts && getShowViewWhileRefreshing()) {
            // The base is told not to scroll, because the scrolling is done below once the in-list
            // layout is visible.
            super.onRefreshing(false);

            final LoadingLayout originalLoadingLayout, listViewLoadingLayout, oppositeListViewLoadingLayout;
            final int selection;
            final int scrollToY;

            // Manual refresh is handled like a pull from the end and uses the footer; every other
            // mode uses the header.
            switch (getCurrentMode()) {
                case MANUAL_REFRESH_ONLY:
                case PULL_FROM_END:
                    originalLoadingLayout = getFooterLayout();
                    listViewLoadingLayout = footerLoadingLayout;
                    oppositeListViewLoadingLayout = headerLoadingLayout;
                    // The count includes the header and footer containers, so count - 1 is the
                    // footer's position: 20 rows give a count of 22 and a selection of 21.
                    selection = ((SwipeMenuListView) getRefreshableView()).getCount() - 1;
                    // Offsets the wrapper by one footer height as the footer row appears; footer
                    // 150 and scrollY 200 give 50.
                    scrollToY = getScrollY() - getFooterSize();
                    break;
                case PULL_FROM_START:
                default:
                    originalLoadingLayout = getHeaderLayout();
                    listViewLoadingLayout = headerLoadingLayout;
                    oppositeListViewLoadingLayout = footerLoadingLayout;
                    selection = 0;
                    // Mirror of the footer case: scrollY -200 with a 150 px header gives -50.
                    scrollToY = getScrollY() + getHeaderSize();
                    break;
            }

            // The outer layout is emptied and reset so it does not show progress alongside the
            // in-list one.
            originalLoadingLayout.hideAllViews();
            originalLoadingLayout.reset();

            // The opposite in-list layout is hidden in case it was still visible.
            oppositeListViewLoadingLayout.setVisibility(View.GONE);
            listViewLoadingLayout.setVisibility(View.VISIBLE);
            listViewLoadingLayout.refreshing();

            if (doScroll) {
                // Stops the base from toggling loading-layout visibility during this scroll, then
                // jumps to the edge row with the wrapper offset and animates the offset back to 0.
                disableLoadingLayoutVisibilityChanges();
                setHeaderScroll(scrollToY);
                ((SwipeMenuListView) getRefreshableView()).setSelection(selection);
                smoothScrollTo(0);
            }
        } else {
            super.onRefreshing(doScroll);
        }
    }
    
    @Override
    protected void onReset() {
        // Without in-list layouts, only the base reset is needed.
        if (!showLoadingLayouts) {
            super.onReset();
        } else {
            final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
            final int selection;
            final int scrollToHeight;
            final boolean scrollLvToEdge;

            switch (getCurrentMode()) {
                case MANUAL_REFRESH_ONLY:
                case PULL_FROM_END:
                    originalLoadingLayout = getFooterLayout();
                    listViewLoadingLayout = footerLoadingLayout;
                    selection = ((SwipeMenuListView) getRefreshableView()).getCount() - 1;
                    scrollToHeight = getFooterSize();
                    // True when the last visible position is within one of the footer; for
                    // example, selection 21 with last visible 20 or 21 qualifies.
                    scrollLvToEdge = Math.abs(((SwipeMenuListView) getRefreshableView())
                            .getLastVisiblePosition() - selection) <= 1;
                    break;
                case PULL_FROM_START:
                default:
                    originalLoadingLayout = getHeaderLayout();
                    listViewLoadingLayout = headerLoadingLayout;
                    // Negative because the header sits above the content; the footer value is
                    // positive.
                    scrollToHeight = -getHeaderSize();
                    selection = 0;
                    scrollLvToEdge = Math.abs(((SwipeMenuListView) getRefreshableView())
                            .getFirstVisiblePosition() - selection) <= 1;
                    break;
            }

            // Only undoes what onRefreshing set up. If the extra layout was never shown, only the
            // base reset runs.
            if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
                originalLoadingLayout.showInvisibleViews();
                listViewLoadingLayout.setVisibility(View.GONE);
                // Only when the list was already near that edge and the state is not
                // MANUAL_REFRESHING does the list jump to the edge row and the wrapper shift by
                // one loading-layout height. The outer layout then stands where the in-list one
                // was before the base reset scrolls back.
                if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
                    ((SwipeMenuListView) getRefreshableView()).setSelection(selection);
                    setHeaderScroll(scrollToHeight);
                }
            }
            // Runs in every branch, and always after the in-list layout has been hidden.
            super.onReset();
        }
    }
    
    @Override
    protected void handleStyledAttributes(TypedArray attrs) {
        super.handleStyledAttributes(attrs);
        // Index 14 is read with a default of true, so the in-list layouts are on unless that
        // attribute is explicitly false.
        showLoadingLayouts = attrs.getBoolean(14, true);
        if (showLoadingLayouts) {
            // One LayoutParams is shared by both containers: full width, wrap height, centred
            // horizontally.
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);

            // Each container is added to the list with no data and as not selectable, so neither
            // acts as a clickable list item.
            FrameLayout headerContainer = new FrameLayout(getContext());
            headerLoadingLayout = createLoadingLayout(getContext(),
                    Mode.PULL_FROM_START, attrs);
            // Created hidden; only onRefreshing makes an in-list layout visible.
            headerLoadingLayout.setVisibility(View.GONE);
            headerContainer.addView(headerLoadingLayout, lp);
            ((SwipeMenuListView) getRefreshableView()).addHeaderView(headerContainer, null, false);
            footerContainer = new FrameLayout(getContext());
            footerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END,
                    attrs);
            footerLoadingLayout.setVisibility(View.GONE);
            footerContainer.addView(footerLoadingLayout, lp);
            ((SwipeMenuListView) getRefreshableView()).addFooterView(footerContainer, null, false);
            // Scrolling while refreshing is turned on only when attribute 13 is absent; an
            // explicit value is not overridden here.
            if (!attrs.hasValue(13)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }
    
    @Override
    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean createIfNeeded,
                                   boolean oppositeDirection) {
        LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(createIfNeeded,
                oppositeDirection);
        // The in-list layouts join the base proxy so text and drawable changes made through it
        // also reach them.
        if (showLoadingLayouts) {
            // Get the current Mode
            Mode mode = getMode();

            // The header is tied to the createIfNeeded argument and the footer to
            // oppositeDirection, and each also needs getMode, the configured mode rather than the
            // current refresh direction, to show that edge.
            if (createIfNeeded && mode.showHeaderLoadingLayout()) {
                proxy.addLayout(headerLoadingLayout);
            }
            if (oppositeDirection && mode.showFooterLoadingLayout()) {
                proxy.addLayout(footerLoadingLayout);
            }
        }
        return proxy;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        // Fills the field from getRefreshableView if it is still null, as do the three setters
        // below.
        if (swipeListView == null) {
            swipeListView = (SwipeMenuListView) getRefreshableView();
        }
        swipeListView.setMenuCreator(menuCreator);
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
        if (swipeListView == null) {
            swipeListView = (SwipeMenuListView) getRefreshableView();
        }
        swipeListView.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    public void setOnSwipeListener(SwipeMenuListView.OnScrollStateListener onScrollStateListener) {
        if (swipeListView == null) {
            swipeListView = (SwipeMenuListView) getRefreshableView();
        }
        swipeListView.setOnSwipeListener(onScrollStateListener);
    }

    public void setOnMenuStateChangeListener(SwipeMenuListView.OnMenuStateChangeListener onMenuStateChangeListener) {
        if (swipeListView == null) {
            swipeListView = (SwipeMenuListView) getRefreshableView();
        }
        swipeListView.setOnMenuStateChangeListener(onMenuStateChangeListener);
    }
    
    /**
     * Here we create the ListView that will be wrapped.
     * 
     * @param context
     * @param attrs  传入的属性
     * @return ListView instance.
     */
    protected SwipeMenuListView createSwipeListView(Context context,
                                                    AttributeSet attrs) {
        // API 9 and above gets the over-scroll subclass, while older versions get the plain compat
        // list; the result is stored in swipeListView as well as returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            swipeListView = new SwipeListViewOverScroll(context, attrs);
        } else {
            swipeListView = new SwipeListViewCompat(context, attrs);
        }
        return swipeListView;
    }

    /**
     * SwipeListViewCompat that wraps a lower level ListView.
     */
    class SwipeListViewCompat extends SwipeMenuListView implements
            EmptyViewMethodAccessor {
        public SwipeListViewCompat(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // An empty view set directly on the list is forwarded to the wrapper.
            PullToResreshSwipeMenuListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Reaches ListView's own setEmptyView, so the wrapper can place the empty view on the
            // list without going back through the override above.
            super.setEmptyView(emptyView);
        }
    }

    /**
     * 可支持回退动画的ListView
     */
    @TargetApi(9)
    final class SwipeListViewOverScroll extends SwipeListViewCompat {
        public SwipeListViewOverScroll(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
            // As in the scroll-view variant, the base result is returned unchanged; here the
            // helper is called without an extent argument.
            OverscrollHelper.overScrollBy(PullToResreshSwipeMenuListView.this, deltaX,
                    scrollX, deltaY, scrollY,
                    isTouchEvent);
            return returnValue;
        }
    }
}
