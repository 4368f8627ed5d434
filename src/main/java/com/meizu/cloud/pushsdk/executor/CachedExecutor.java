/*
 * Provides one process-wide executor that runs each task on a pooled thread, growing the pool on
 * demand and letting idle threads expire. Callers reach the single instance through getInstance,
 * which the nested holder class keeps.
 */
package com.meizu.cloud.pushsdk.executor;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CachedExecutor implements Executor {

    private final ThreadPoolExecutor executor;

    private CachedExecutor() {
        // With zero core threads and a SynchronousQueue, each task is handed straight to an idle
        // thread or else to a new one, so 5 overlapping tasks use 5 threads. Threads that stay
        // idle for 60 seconds exit.
        executor =
                new ThreadPoolExecutor(
                        0,
                        Integer.MAX_VALUE,
                        60L,
                        TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(),
                        new ThreadFactoryBuilder().setNameFormat(StringUnscrambler.unscramble("").intern()).build());
    }

    public static CachedExecutor getInstance() {
        return CachedExecutorHolder.getInstance();
    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

    public static class CachedExecutorHolder {

        private static CachedExecutor instance = new CachedExecutor();

        public static CachedExecutor getInstance() {
            return instance;
        }
    }
}
