/*
 * Keeps static executor services made on first request; getCachedPool builds one unbounded cached
 * thread pool, then returns that same instance on every later call.
 */
package com.brivefen.dgmobile.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static ExecutorService cachedPool = null;
    private static ExecutorService backgroundPool = null;
    private static ExecutorService ioPool = null;

    public static ExecutorService getCachedPool() {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }

        return cachedPool;
    }
}
