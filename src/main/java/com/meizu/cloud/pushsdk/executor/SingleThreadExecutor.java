/*
 * Provides one process-wide executor that runs submitted tasks serially on one thread of default
 * priority, queuing the rest in submission order. The instance is kept by a nested holder class.
 */
package com.meizu.cloud.pushsdk.executor;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleThreadExecutor implements Executor {

    private final ThreadPoolExecutor executor;

    private SingleThreadExecutor() {
        executor =
                new ThreadPoolExecutor(
                        1,
                        1,
                        0L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new ThreadFactoryBuilder().setNameFormat(StringUnscrambler.unscramble("").intern()).build());
    }

    public static SingleThreadExecutor getInstance() {
        return SingleThreadExecutorHolder.getInstance();
    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

    public static class SingleThreadExecutorHolder {

        /**
         * The instance is created when the holder class is initialized. The JVM does this once and
         * under a lock, so concurrent first calls to getInstance still share one instance and one
         * thread.
         */
        private static SingleThreadExecutor instance = new SingleThreadExecutor();

        public static SingleThreadExecutor getInstance() {
            return instance;
        }
    }
}
