package app.task;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The worker pool tasks are submitted to, and the executor waiters are told on. */
public enum ExecutorHolder {
    INSTANCE;

    /** Tells the waiter on the thread that completes the task. */
    public final Executor resultExecutor = Runnable::run;
    public final ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    ExecutorHolder() {
        pool.allowCoreThreadTimeOut(true);
    }
}
