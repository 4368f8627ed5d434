/*
 * ThreadFactory whose mode chooses the thread settings: mode 0 gives non-daemon threads at maximum
 * priority, as DnsCacheManager's executor uses, mode 1 gives plain non-daemon threads, and mode 2
 * or any other value gives threads named with a fixed prefix plus a number from TaskScheduler's
 * shared counter.
 */
package app.dns;

import apkmanager.stringen.v1.StringUnscrambler;

import app.crash.TaskScheduler;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {

    public final int mode;

    public WorkerThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Thread newThread(Runnable r) {
        switch (mode) {
            case 0:
                Thread t1 = new Thread(r);
                t1.setPriority(Thread.MAX_PRIORITY);
                // Non-daemon, so these pool threads keep the JVM alive until the executor is shut
                // down.
                t1.setDaemon(false);
                return t1;

            case 1:
                Thread t2 = new Thread(r);
                t2.setDaemon(false);
                return t2;

            case 2:
            default:
                Thread t3 = new Thread(r);
                // getAndIncrement hands out successive numbers, such as 0, 1 and 2, to threads
                // from every factory that shares the counter.
                String name = new StringBuilder(
                        StringUnscrambler.unscramble("").intern()
                ).append(TaskScheduler.threadCounter.getAndIncrement()).toString();
                t3.setName(name);
                return t3;
        }
    }
}
