/*
 * Runs SDK work on a shared thread pool and sends failures to a per-task UncaughtExceptionHandler.
 * Subclasses implement runTask. run installs the task's handler on the worker thread while the
 * task runs, and executeTask passes failed submissions to the same handler. The no-argument
 * handler only prints the stack trace. The context-and-cache handler records the throwable in the
 * cached response and reports an error result through GenAuthnHelper.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;
import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.auth.GenAuthnHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    /**
     * With no core threads and a SynchronousQueue, each submission needs an idle thread or a new
     * one, up to 30. A 31st concurrent task is rejected, and idle threads exit after 60 seconds.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(0, 30, 60L, TimeUnit.SECONDS,
            new SynchronousQueue());

    public static void executeTask(Task task) {
        try {
            executor.execute(task);
        } catch (Exception e) {
            // A rejection is handled on the caller's thread, so the handler runs before
            // executeTask returns.
            Task.getUncaughtHandler(task).uncaughtException(Thread.currentThread(), e);
            return;
        }
    }

    public abstract static class Task implements Runnable {
        private final Thread.UncaughtExceptionHandler uncaughtHandler;

        public Task() {
            uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();
                }
            };
        }

        public Task(final Context context, final SdkCache cache) {
            uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    cache.getResponse().throwables.add(e);
                    GenAuthnHelper instance = GenAuthnHelper.getInstance(context);
                    String message = StringUnscrambler._se_v1("").intern();
                    instance.callBackResult(StringUnscrambler._se_v1("").intern(), message,
                            cache, null);
                }
            };
        }

        public static Thread.UncaughtExceptionHandler getUncaughtHandler(Task task) {
            return task.uncaughtHandler;
        }

        public abstract void runTask();

        @Override
        public void run() {
            // An exception escaping runTask skips the reset below and ends this worker thread; the
            // installed handler then receives the exception.
            Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
            runTask();
            // Clearing the handler keeps it from applying to later tasks that reuse this pooled
            // thread.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }
}
