/*
 * Stand-in replacement for the handmark pull-to-refresh library (the app's own fork, which no
 * registry serves). Written from the app's callers and subclasses, with the member names they use.
 */
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/** A group of loading layouts acted on together. */
public class LoadingLayoutProxy {

    private final Set<LoadingLayout> layouts = new LinkedHashSet<LoadingLayout>();

    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    void reset() {
        for (LoadingLayout layout : layouts) {
            layout.reset();
        }
    }
}
