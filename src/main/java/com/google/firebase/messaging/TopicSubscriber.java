package com.google.firebase.messaging;

import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Topic subscriber: keeps the pending topic operations and syncs them after a delay, one sync at a time. */
public final class TopicSubscriber implements Runnable {
    private static final ScheduledExecutorService SYNC_EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    public final Store store = new Store();
    public boolean syncScheduled;

    /** Schedules a sync after the delay, in seconds. */
    public final void f(long delaySeconds) {
        synchronized (this) {
            this.syncScheduled = true;
        }
        SYNC_EXECUTOR.schedule(this, delaySeconds, TimeUnit.SECONDS);
    }

    @Override
    public final void run() {
        // The topic service is absent: the operations stay queued for the next sync.
        synchronized (this) {
            this.syncScheduled = false;
        }
    }

    /** The queue of pending topic operations. */
    public static final class Store {
        public final ArrayDeque<String> operations = new ArrayDeque<>();

        /** The next pending operation, or null. */
        public final synchronized String a() {
            return operations.peek();
        }
    }
}
