/*
 * Wraps one of two deferred jobs in a single Runnable, chosen by the constructor used. Mode 0
 * passes limit to ApiClientManager2.handleConnectionSuspended. Mode 1 drains up to limit tasks
 * from a LinkedBlockingQueue and runs them on the calling thread.
 */
package app.task2;

import java.util.concurrent.LinkedBlockingQueue;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final int limit;
    public final Object target;

    public TaskRunnable(ApiClientManager2 apiClientManager, int i) {
        mode = 0;
        target = apiClientManager;
        limit = i;
    }

    public TaskRunnable(int i, LinkedBlockingQueue linkedBlockingQueue) {
        mode = 1;
        limit = i;
        target = linkedBlockingQueue;
    }

    @Override
    public final void run() {
        // Any mode other than 0 is treated as the queue case. target is cast according to mode, so
        // the two must always match; each constructor sets both together.
        switch (mode) {
            case 0:
                ((ApiClientManager2) target).handleConnectionSuspended(limit);
                return;
            default:
                // Runs at most `limit` queued tasks, stopping early when the queue is empty.
                for (int i = 0; i < limit; i++) {
                    Runnable runnable = (Runnable) ((LinkedBlockingQueue) target).poll();
                    if (runnable == null) {
                        return;
                    }
                    runnable.run();
                }
                return;
        }
    }
}
