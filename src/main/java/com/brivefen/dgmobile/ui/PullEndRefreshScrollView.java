/*
 * A pull-to-refresh wrapper around a PrisonScrollView that scrolls vertically. The base class gets
 * the inner view from createRefreshableView. It asks isReadyForPullStart and isReadyForPullEnd
 * whether a pull may begin at the top or the bottom edge. On API 9 and above, the inner view is an
 * OverScrollPrisonScrollView, which also reports each over-scroll to OverscrollHelper together
 * with this wrapper. setOnScrollListener hands a scroll-position listener to the inner view once
 * that view exists.
 */
package com.brivefen.dgmobile.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.brivefen.dgmobile.R;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 拉到底可刷新ScrollView
 *
 */
public class PullEndRefreshScrollView extends PullToRefreshBase {

    private PrisonScrollView scrollView;

    public PullEndRefreshScrollView(Context context) {
        super(context);
    }

    public PullEndRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullEndRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullEndRefreshScrollView(Context context, Mode mode,
                                    AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * 创建带滑动位置监听的ScrollView
     */
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createScrollView(context, attrs);
    }

    /**
     * 创建带滑动位置监听的ScrollView（版本区分）
     */
    protected PrisonScrollView createScrollView(Context context, AttributeSet attrs) {
        PrisonScrollView scrollView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new OverScrollPrisonScrollView(context, attrs);
        } else {
            scrollView = new PrisonScrollView(context, attrs);
        }
        scrollView.setId(R.id.scrollview);
        // Kept so setOnScrollListener can reach the view without casting getRefreshableView.
        this.scrollView = scrollView;
        return scrollView;
    }

    /**
     * 是否已滚动到顶部
     */
    @Override
    protected boolean isReadyForPullStart() {
        // Ready for a pull from the start only when scrolled exactly to the top.
        return ((PrisonScrollView) getRefreshableView()).getScrollY() == 0;
    }

    /**
     * 是否已滚动到底部
     */
    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = ((PrisonScrollView) getRefreshableView())
                .getChildAt(0);
        if (null != scrollViewChild) {
            // Uses this wrapper's height, not the inner view's: a 2000 px child in an 800 px
            // wrapper is ready once scrollY reaches 1200.
            return ((PrisonScrollView) getRefreshableView()).getScrollY() >= (scrollViewChild
                    .getHeight() - getHeight());
        }
        // With no child there is nothing to scroll, so a pull from the end never starts.
        return false;
    }

    public void setOnScrollListener(PrisonScrollView.ScrollPositionListener listener) {
        // Calls made before the view exists, or with a null listener, are ignored, so an existing
        // listener cannot be cleared through here.
        if (scrollView != null && listener != null) {
            scrollView.setOnScrollListener(listener);
        }
    }

    /**
     * 创建支持回退动画的ScrollView (专为Gingerbread准备)
     */
    @TargetApi(9)
    final class OverScrollPrisonScrollView extends PrisonScrollView {

        public OverScrollPrisonScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
            // The base result is computed first and returned unchanged; the helper only receives
            // the same deltas and positions plus the extent below.
            OverscrollHelper.overScrollBy(PullEndRefreshScrollView.this, deltaX, scrollX,
                    deltaY, scrollY, getOverScrollExtent(), isTouchEvent);
            return returnValue;
        }

        private int getOverScrollExtent() {
            // How far the child can scroll is its height minus the padded inner height, never
            // below 0. A 2000 px child in an 800 px view with 20 px padding top and bottom gives
            // 2000 - 760 = 1240; with no child the result is 0.
            return getChildCount() > 0 ? Math.max(0, getChildAt(0).
                    getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop())) : 0;
        }
    }

}
