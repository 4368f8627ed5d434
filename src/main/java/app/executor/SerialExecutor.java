/*
 * Queues tasks in an ArrayDeque and hands the single worker to the wrapped executor only when the
 * state shows no worker already queued or running. Every field change happens under the deque's
 * lock, but the call into the wrapped executor is made outside it.
 */
package app.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import app.crash.TaskRunner;

/**
 * Runs the tasks given to it one at a time, in order, on another executor: one worker
 * ({@code TaskRunner} kind 6) drains the queue. States: 1 idle, 2 queuing, 3 queued, 4 running.
 */
public final class SerialExecutor implements Executor {
    public static final Logger LOG = Logger.getLogger(SerialExecutor.class.getName());

    public final Executor executor;
    public final ArrayDeque tasks = new ArrayDeque();
    public int state = 1;
    public long completed;
    public final TaskRunner worker = new TaskRunner(this);

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        long runsBefore;
        synchronized (tasks) {
            if (state == 4 || state == 3) {
                tasks.add(task);
                return;
            }
            // The completed count is read before submitting. Afterwards the state moves from 2 to
            // 3 only if no run was counted in between; otherwise state 2 may have been set by a
            // later call.
            runsBefore = completed;
            tasks.add(task);
            state = 2;
        }
        try {
            executor.execute(worker);
        } catch (RuntimeException | Error t) {
            synchronized (tasks) {
                // A failed submit takes back only this task, and only while the state is still 1
                // or 2. A RejectedExecutionException is swallowed when the task could not be taken
                // back. Any other throwable, or a rejection whose task was removed, goes to the
                // caller.
                boolean removed = (state == 1 || state == 2) && tasks.removeLastOccurrence(task);
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
            }
            return;
        }
        synchronized (tasks) {
            if (completed == runsBefore && state == 2) {
                state = 3;
            }
        }
    }
}
