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
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        // Like the library, the list holds its loading header as its first, unselectable row, so
        // click positions run one ahead of the adapter's items.
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    /** Shows the given list position with its top the given pixels below the list's top. */
    public final void setSelectionFromTop(int position, int y) {
        getRefreshableView().setSelectionFromTop(position, y);
    }
}
