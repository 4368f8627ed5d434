package app.report;

/** The shared priority executor the DNS client and the message handler post their work to. */
public final class ExecutorHolder {
    public static final PriorityTaskExecutor executor = new PriorityTaskExecutor();

    private ExecutorHolder() {
    }
}
