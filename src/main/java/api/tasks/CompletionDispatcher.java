/*
 * Hands a finished task result to a stored target on a chosen Executor, filtered by mode. Mode 0
 * forwards only unsuccessful results, mode 1 forwards only successful ones, and any other mode
 * forwards every result. Forwarding is wrapped in a TaskRunner built from this dispatcher, the
 * result and a code (2, 3 or 1), and the executor runs it.
 */
package api.tasks;

import app.chat.ActionCallback;
import app.crash.TaskRunner;
import app.task.CompletionListener;

import java.util.concurrent.Executor;

public final class CompletionDispatcher {
    public final int mode;
    public final Object lock;
    public final Object target;
    public final Executor executor;

    /**
     * The listener form fixes mode 2, which falls to the default branch, so every result reaches
     * the executor.
     */
    public CompletionDispatcher(Executor executor, CompletionListener listener) {
        this.mode = 2;
        this.lock = new Object();
        this.target = listener;
        this.executor = executor;
    }

    public CompletionDispatcher(Executor executor, ActionCallback callback, int mode) {
        this.mode = mode;
        // Both branches store the same values, so only the saved mode changes what dispatchResult
        // later does.
        switch (mode) {
            case 1:
                this.lock = new Object();
                this.target = callback;
                this.executor = executor;
                break;
            default:
                this.lock = new Object();
                this.target = callback;
                this.executor = executor;
                break;
        }
    }

    public final void dispatchResult(TaskResultHolder result) {
        TaskRunner taskRunner;
        int mode = this.mode;
        switch (mode) {
            case 0:
                if (result.isSuccessful()) {
                    // Mode 0 drops successful results and queues nothing.
                    return;
                } else {
                    taskRunner = new TaskRunner(this, result, 2);
                }
                break;
            case 1:
                if (!result.isSuccessful()) {
                    // Mode 1 drops failures and queues nothing.
                    return;
                } else {
                    taskRunner = new TaskRunner(this, result, 3);
                }
                break;
            default:
                taskRunner = new TaskRunner(this, result, 1);
                break;
        }

        // The target runs on the executor's thread, not the calling thread.
        this.executor.execute(taskRunner);
    }
}
