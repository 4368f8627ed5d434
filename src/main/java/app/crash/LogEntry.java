package app.crash;

/** One sample of the main thread's stack, taken by the looper monitor. */
public final class LogEntry {
    public String threadName;
    public long timestamp;
    public String stackTrace;
    public boolean collected;
}
