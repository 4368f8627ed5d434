package app.task2;

import app.dispatch2.TaskCompletionSource;

/** The operation that completes a pending listener registration once its client connects. */
public final class ServiceManager extends CrashRecords {
    public ServiceManager(TaskCompletionSource source) {
        super(4, source);
    }
}
