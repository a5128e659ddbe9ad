/*
 * Stand-in replacement for the handmark pull-to-refresh library (the app's own fork, which no
 * registry serves). Written from the app's callers and subclasses, with the member names they use.
 */
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Implemented by a wrapped adapter view whose setEmptyView is sent on to the pull-to-refresh
 * wrapper; setEmptyViewInternal reaches the adapter view's own method.
 */
public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
