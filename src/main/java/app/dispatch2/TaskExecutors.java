package app.dispatch2;

import api.tasks.MainExecutor;

import java.util.concurrent.Executor;

/** The executors task listeners run on. */
public final class TaskExecutors {
    /** Runs the listener on the thread that completes the task. */
    public static final Executor defaultExecutor = Runnable::run;
    public static final MainExecutor mainExecutor = new MainExecutor();

    private TaskExecutors() {
    }
}
