/*
 * Implements a task that completes once under a lock. The result, the exception or the canceled
 * flag is written inside the lock, and then the TelemetryDispatcher queue is drained to notify
 * listeners and continuations. Every add and continue method enqueues first and then calls
 * notifyIfCompleted, so an entry added after completion still runs. setResult and setException
 * throw through throwIfCompleted on a second completion, while cancel just returns. continueWith,
 * continueWithTask and onSuccessTask each return a new TaskImpl that is handed to the queued
 * runner.
 */
package app.dispatch2;

import apkmanager.stringen.v1.StringUnscrambler;

import app.auth.Preconditions;
import app.errors.WrappedException;
import app.task2.TelemetryDispatcher;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskImpl<TResult> extends Task<TResult>
{
    public final Object lock = new Object();
    /**
     * The dispatcher's lock is assigned in the constructor right after creation, before anything
     * can be enqueued on it.
     */
    public final TelemetryDispatcher<TResult> callbackDispatcher;

    /**
     * completed is read and written under lock. canceled is volatile because TaskListenerWrapper
     * reads it without taking the lock.
     */
    public boolean completed;
    public volatile boolean canceled;
    public TResult result;
    public Exception exception;

    public TaskImpl()
    {
        TelemetryDispatcher<TResult> tmpCallback = new TelemetryDispatcher<>();
        tmpCallback.lock = new Object();
        callbackDispatcher = tmpCallback;
    }

    /**
     * setResult and setException call this while they hold lock. Java monitors are reentrant, so
     * the nested isComplete, getException and getResult calls do not deadlock. It returns when the
     * task is not complete and otherwise always throws. The message describes the earlier outcome:
     * a stored exception, a cancel, or a success with the result appended.
     */
    public void throwIfCompleted()
    {
        if (!completed)
        {
            return;
        }

        IllegalStateException rethrowException = null;

        String errMessage;

        if (isComplete())
        {
            String completeMessage = null;
            Exception exception = this.getException();

            if (exception == null)
            {
                if (!isSuccessful())
                {
                    if (canceled)
                    {
                        errMessage = StringUnscrambler.unscramble("").intern();
                    }
                    else
                    {
                        errMessage = StringUnscrambler.unscramble("").intern();
                    }
                }
                else
                {
                    errMessage = StringUnscrambler.unscramble("").intern() + getResult();
                }
            }
            else
            {
                errMessage = StringUnscrambler.unscramble("").intern();
            }

            completeMessage = StringUnscrambler.unscramble("").intern() + errMessage;
            // The earlier exception becomes the cause, or null when the task did not fail.
            rethrowException = new WrappedException(completeMessage, exception);
        }
        else
        {
            rethrowException = new IllegalStateException(StringUnscrambler.unscramble("").intern());
        }

        throw rethrowException;
    }

    @Override
    public final TaskImpl<TResult> addOnSuccessListener(Executor executor, OnCompleteListener<TResult> listener)
    {
        TaskListenerWrapper<TResult> wrapper = new TaskListenerWrapper<>(executor, listener);
        callbackDispatcher.enqueue(wrapper);
        // The wrapper is queued before the check. If the task is already complete, it is drained
        // now; otherwise the later completing call drains it.
        notifyIfCompleted();

        return this;
    }

    @Override
    public final TaskImpl<TResult> addOnFailureListener(Executor executor, OnFailureListener listener)
    {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(executor, listener);
        callbackDispatcher.enqueue(wrapper);
        notifyIfCompleted();

        return this;
    }

    @Override
    public final Exception getException()
    {
        Exception retException;

        synchronized (lock)
        {
            retException = exception;
        }

        return retException;
    }

    /**
     * Throws IllegalStateException before completion, CancellationException after cancel, and
     * TaskException wrapping a stored exception. Otherwise it returns the result, which may be
     * null.
     */
    @Override
    public final TResult getResult()
    {
        TResult result1;

        synchronized (lock)
        {
            String argString = StringUnscrambler.unscramble("").intern();

            if (!completed)
            {
                throw new IllegalStateException(argString);
            }

            if (canceled)
            {
                throw new CancellationException(StringUnscrambler.unscramble("").intern());
            }

            if (exception != null)
            {
                throw new TaskException(exception);
            }

            result1 = result;
        }

        return result1;
    }

    @Override
    public final boolean isComplete()
    {
        boolean value;

        synchronized (lock)
        {
            value = completed;
        }

        return value;
    }

    /**
     * Returns true only if the task is complete, not canceled and has no exception; a null result
     * still counts as success.
     */
    @Override
    public final boolean isSuccessful()
    {
        boolean value = false;

        synchronized (lock)
        {
            if (completed && !canceled && exception == null)
            {
                value = true;
            }
        }

        return value;
    }

    public final TaskImpl<TResult> continueWith(Executor executor, Continuation<TResult, TResult> cont)
    {
        TaskImpl task = new TaskImpl();
        ContinuationRunner runner = new ContinuationRunner(executor, cont, task, 0);
        callbackDispatcher.enqueue(runner);
        notifyIfCompleted();

        return task;
    }

    public final TaskImpl<TResult> continueWithTask(Executor executor, Continuation<TResult, Task<TResult>> cont)
    {
        TaskImpl task = new TaskImpl();
        ContinuationRunner runner = new ContinuationRunner(executor, cont, task, 1);
        callbackDispatcher.enqueue(runner);
        notifyIfCompleted();

        return task;
    }

    public final TaskImpl onSuccessTask(Executor executor, Continuation2 cont)
    {
        TaskImpl task = new TaskImpl();
        TaskListenerWrapper listenerWrapper = new TaskListenerWrapper(executor, cont, task);
        callbackDispatcher.enqueue(listenerWrapper);
        notifyIfCompleted();

        return task;
    }

    public final void setException(Exception e)
    {
        String exceptionMsg = StringUnscrambler.unscramble("").intern();
        // The null check runs before the lock is taken, so a rejected argument leaves the task
        // unmarked.
        Preconditions.checkNotNullWithMessage(e, exceptionMsg);

        synchronized (lock)
        {
            throwIfCompleted();
            completed = true;
            exception = e;
        }

        callbackDispatcher.drainQueue(this);
    }

    public final void setResult(TResult result)
    {
        synchronized (lock)
        {
            throwIfCompleted();
            completed = true;
            this.result = result;
        }

        callbackDispatcher.drainQueue(this);
    }

    /**
     * Does nothing once the task is complete, so a cancel after success keeps the result.
     * Otherwise it sets completed and canceled together: isComplete becomes true and isSuccessful
     * false.
     */
    public final void cancel()
    {
        synchronized (lock)
        {
            if (completed)
            {
                return;
            }

            completed = true;
            canceled = true;
        }

        callbackDispatcher.drainQueue(this);
    }

    /**
     * Reads completed under the lock but drains after releasing it, the same way the completing
     * methods do.
     */
    public final void notifyIfCompleted()
    {
        synchronized (lock)
        {
            if (!completed)
            {
                return;
            }
        }

        callbackDispatcher.drainQueue(this);
    }
}
