/*
 * Runs background work on a cached pool, which reuses idle threads and starts a new thread
 * whenever none is free.
 */
package com.seldalor.common_utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for the SDK's short tasks.
 */
public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void startThread(Runnable runnable) {
        POOL.execute(runnable);
    }
}
