/*
 * Wraps one process-wide scheduled pool of three threads, created by the first getInstance call,
 * that runs crash-reporting work now or after a delay. All instance methods are synchronized, so
 * checking isRunning and submitting happen as one step. Once the pool is shut down, schedule and
 * execute log the task and drop it instead of submitting it.
 */
package app.crash;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dns.WorkerThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskScheduler {
    public static TaskScheduler instance;
    public static final AtomicInteger threadCounter = new AtomicInteger(1);
    public ScheduledExecutorService executor;

    public static synchronized TaskScheduler getInstance() {
        TaskScheduler taskScheduler;
        synchronized (TaskScheduler.class) {
            if (instance == null) {
                instance = new TaskScheduler();
            }
            taskScheduler = instance;
        }
        return taskScheduler;
    }

    public final synchronized void schedule(Runnable runnable, long delayMillis) {
        if (!isRunning()) {
            ReportUtils.log("", 2);
            return;
        }
        // Negative delays are clamped to zero, so -500 runs as soon as a thread is free.
        long delay = delayMillis <= 0 ? 0 : delayMillis;
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, Long.valueOf(delay), runnable.getClass().getName());
        // A failed or rejected submission is swallowed with no sign to the caller, and its trace
        // prints only when DebugConfig.debug is set.
        try {
            this.executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        } catch (Throwable error) {
            if (DebugConfig.debug) {
                error.printStackTrace();
            }
        }
    }

    public final synchronized boolean execute(Runnable runnable) {
        if (!isRunning()) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            return false;
        }
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, runnable.getClass().getName());
        // Returns true only when the pool accepted the task; a failure returns false and prints
        // its trace only in debug mode.
        try {
            this.executor.execute(runnable);
            return true;
        } catch (Throwable error) {
            if (DebugConfig.debug) {
                error.printStackTrace();
            }
            return false;
        }
    }

    public final synchronized boolean isRunning() {
        ScheduledExecutorService scheduledExecutorService = this.executor;
        return scheduledExecutorService != null && !scheduledExecutorService.isShutdown();
    }

    public TaskScheduler() {
        ScheduledExecutorService newScheduledThreadPool;
        this.executor = null;
        // The pool keeps three core threads made by WorkerThreadFactory.
        newScheduledThreadPool = Executors.newScheduledThreadPool(3, new WorkerThreadFactory(2));
        this.executor = newScheduledThreadPool;
        if (newScheduledThreadPool == null || newScheduledThreadPool.isShutdown()) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
        }
    }
}
