/*
 * Stand-in replacement for the handmark pull-to-refresh library (the app's own fork, which no
 * registry serves). Written from the app's callers and subclasses, with the member names they use.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/** Pull to refresh around a ListView. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView b(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        // The library's list extras: a header row before the items, so item positions run one
        // ahead of the adapter's (the callers' click listeners read position - 1, or the row id).
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    /** Shows the given list position with its top the given pixels below the list's top. */
    public final void b(int position, int y) {
        getRefreshableView().setSelectionFromTop(position, y);
    }
}
