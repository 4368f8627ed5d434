// Stand-in for the Xiaomi push SDK's job scheduler: one-shot and repeating jobs on one thread, one job per key.
package com.xiaomi.push;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledJobManager {
    private static ScheduledJobManager instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, ScheduledFuture<?>> jobs = new ConcurrentHashMap<>();

    public abstract static class AppConfig implements Runnable {
        public abstract String getKey();
    }

    public static synchronized ScheduledJobManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScheduledJobManager();
        }
        return instance;
    }

    /** Runs the job once after the delay, in place of a pending job with the same key. */
    public synchronized void schedule(AppConfig job, int delaySeconds) {
        removeTask(job.getKey());
        jobs.put(job.getKey(), executor.schedule(job, delaySeconds, TimeUnit.SECONDS));
    }

    /** Repeats the job every period; false when a job with its key is already there. */
    public synchronized boolean addTask(AppConfig job, int periodSeconds) {
        ScheduledFuture<?> existing = jobs.get(job.getKey());
        if (existing != null && !existing.isDone()) {
            return false;
        }
        jobs.put(job.getKey(), executor.scheduleWithFixedDelay(job, periodSeconds, periodSeconds, TimeUnit.SECONDS));
        return true;
    }

    public synchronized void removeTask(String key) {
        ScheduledFuture<?> job = jobs.remove(key);
        if (job != null) {
            job.cancel(false);
        }
    }

    public boolean hasTask(String key) {
        ScheduledFuture<?> job = jobs.get(key);
        return job != null && !job.isDone();
    }
}
