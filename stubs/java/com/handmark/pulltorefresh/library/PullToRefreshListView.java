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

    /**
     * The list holds one header row, the frame the library keeps its header loading layout in, so
     * list positions count one more than adapter positions (the app's item listeners take one off).
     */
    @Override
    protected ListView b(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    /** Shows the given list position with its top the given pixels below the list's top. */
    public final void b(int position, int y) {
        getRefreshableView().setSelectionFromTop(position, y);
    }
}
