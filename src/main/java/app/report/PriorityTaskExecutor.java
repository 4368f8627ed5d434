/*
 * Runs tasks on a ThreadPoolExecutor whose work queue is a PriorityBlockingQueue ordered by a
 * WeightComparator, so queued tasks are taken in comparator order rather than arrival order. Pool
 * sizes are derived from the processor count when the class loads. When the pool rejects a task,
 * DiscardOldestPolicy drops the head of the queue and retries the task.
 */
package app.report;

public final class PriorityTaskExecutor implements java.util.concurrent.Executor {
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public static final NamedThreadFactory threadFactory;
    public static final app.dns.WeightComparator queueComparator;
    public final java.util.concurrent.ThreadPoolExecutor pool;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 4 processors the core size is 9 and the maximum is 17.
        corePoolSize = availableProcessors * 2 + 1;
        maxPoolSize = availableProcessors * 4 + 1;
        new java.util.concurrent.atomic.AtomicInteger(0);
        threadFactory = new NamedThreadFactory();
        queueComparator = new app.dns.WeightComparator(1);
    }

    public PriorityTaskExecutor() {
        java.util.concurrent.BlockingQueue queue = new java.util.concurrent.PriorityBlockingQueue(160, queueComparator);
        // The keep-alive of 0 seconds applies only to threads beyond the core size.
        this.pool = new java.util.concurrent.ThreadPoolExecutor(corePoolSize, maxPoolSize, 0, java.util.concurrent.TimeUnit.SECONDS, queue, threadFactory, new java.util.concurrent.ThreadPoolExecutor.DiscardOldestPolicy());
    }

    @Override
    public final void execute(java.lang.Runnable runnable) {
        this.pool.execute(runnable);
    }
}
