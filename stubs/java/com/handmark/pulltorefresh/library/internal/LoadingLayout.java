/*
 * Stand-in replacement for the handmark pull-to-refresh library (the app's own fork, which no
 * registry serves). Written from the app's callers and subclasses, with the member names they use.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

/**
 * The header or footer shown while pulling and refreshing: a progress spinner beside a label
 * whose text follows the state (pull, release, refreshing). Built in code.
 */
public class LoadingLayout extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView label;
    private final String pullLabel;
    private final String releaseLabel;
    private final String refreshingLabel;

    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection) {
        super(context);
        setOrientation(scrollDirection == Orientation.VERTICAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        boolean end = mode == Mode.PULL_FROM_END;
        pullLabel = end ? "上拉加载更多" : "下拉刷新";
        releaseLabel = end ? "松开加载更多" : "松开刷新";
        refreshingLabel = "正在加载…";

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(Color.DKGRAY);
        label.setPadding(padding / 2, 0, padding / 2, 0);
        label.setText(pullLabel);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Reset: the pull label, no spinner. */
    public final void reset() {
        label.setText(pullLabel);
        progressBar.setVisibility(GONE);
    }

    public final void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    /** Refreshing: the refreshing label and the spinner. */
    public final void refreshing() {
        label.setText(refreshingLabel);
        progressBar.setVisibility(VISIBLE);
    }

    /** Hides the content (label and spinner) while the layout itself keeps its place. */
    public final void hideAllViews() {
        label.setVisibility(INVISIBLE);
        if (progressBar.getVisibility() == VISIBLE) {
            progressBar.setVisibility(INVISIBLE);
        }
    }

    /** Shows again the content that hideAllViews() hid. */
    public final void showInvisibleViews() {
        label.setVisibility(VISIBLE);
        if (progressBar.getVisibility() == INVISIBLE) {
            progressBar.setVisibility(VISIBLE);
        }
    }
}
