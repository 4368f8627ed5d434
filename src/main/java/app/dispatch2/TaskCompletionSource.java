/*
 * Acts as the producer's handle on a TaskImpl. It completes the task once, then drains the task's
 * dispatcher so queued listeners run. setResult delegates to the task's strict setter, which
 * throws on a second completion. The try variants return quietly instead.
 */
package app.dispatch2;

import apkmanager.stringen.v1.StringUnscrambler;

import app.auth.Preconditions;

public final class TaskCompletionSource<TResult>
{
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public final void setResult(TResult result)
    {
        task.setResult(result);
    }

    public final boolean trySetException(Exception ex)
    {
        // Uses the same check-then-set as TaskImpl.setException but returns false instead of
        // throwing when the task is already complete. The drain happens after the lock is
        // released.
        TaskImpl<TResult> task = this.task;
        Preconditions.checkNotNullWithMessage(ex, StringUnscrambler.unscramble("").intern());

        synchronized (task.lock)
        {
            if (task.completed)
            {
                return false;
            }

            task.completed = true;
            task.exception = ex;
        }

        task.callbackDispatcher.drainQueue(task);
        return true;
    }

    /**
     * The first completion wins, and later calls are ignored with no signal to the caller.
     */
    public final void trySetResult(TResult result)
    {
        TaskImpl<TResult> task = this.task;

        synchronized (task.lock)
        {
            if (task.completed)
            {
                return;
            }

            task.completed = true;
            task.result = result;
        }

        task.callbackDispatcher.drainQueue(task);
    }
}
