/*
 * Sends all tasks into one shared cached pool, which creates threads as they are needed and reuses
 * idle ones. The pool is never shut down here, so a thread ends only after it has been idle for a
 * while.
 */
package com.seldalor.bl_base.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程池工具
 */
public class ThreadPoolUtil {
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    /**
     * 提交Runnable任务到线程池中
     */
    public static void execute(Runnable run){
        THREAD_POOL.execute(run);
    }

    /**
     * 提交Runnable任务到线程池中，支持返回值
     */
    public static Future<?> submit(Runnable run){
        return THREAD_POOL.submit(run);
    }

    /**
     * 提交Runnable任务到线程池中，支持返回值
     */
    public static <T> Future<?> submit(Runnable run, T result){
        // The Future returns result once run finishes, but the Future<?> return type hides that
        // result's type T from callers.
        return THREAD_POOL.submit(run, result);
    }

    /**
     * 提交Callable任务到线程池中
     */
    public static Future<?> submit(Callable<?> task){
        return THREAD_POOL.submit(task);
    }
}
