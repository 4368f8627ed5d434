/*
 * Provides one process-wide executor whose single thread, requested at Thread.MAX_PRIORITY, runs
 * submitted tasks one after another in submission order. getInstance returns the instance that the
 * nested holder class keeps.
 */
package com.meizu.cloud.pushsdk.executor;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HighPriorityExecutor implements Executor {

    private final ThreadPoolExecutor executor;

    private HighPriorityExecutor() {
        // A core and maximum size of 1 with an unbounded LinkedBlockingQueue means tasks never run
        // in parallel and queue without limit behind a slow one. The zero keep-alive has no effect
        // because the lone thread is a core thread.
        executor =
                new ThreadPoolExecutor(
                        1,
                        1,
                        0L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new ThreadFactoryBuilder().setPriority(Thread.MAX_PRIORITY).setNameFormat(StringUnscrambler.unscramble("").intern()).build());
    }

    public static HighPriorityExecutor getInstance() {
        return HighPriorityExecutorHolder.getInstance();
    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

    public static class HighPriorityExecutorHolder {

        private static HighPriorityExecutor instance = new HighPriorityExecutor();

        public static HighPriorityExecutor getInstance() {
            return instance;
        }
    }
}
