/*
 * Adapts one listener or continuation to the CompletionListener the dispatcher calls; the
 * constructor used fixes its kind. onComplete tests a condition for that kind. If the condition
 * holds, it posts a DispatchTask or a TaskRunner to the executor, carrying itself, the task and a
 * numeric selector. Only kind 4 stores a TaskImpl in listener. onCanceled, onFailure and onSuccess
 * cast to TaskImpl, so they need that kind.
 */
package app.dispatch2;

import app.crash.TaskRunner;
import app.task2.DispatchTask;

import java.util.concurrent.Executor;

public final class TaskListenerWrapper<TResult> implements CompletionListener<TResult>,
        OnFailureListener, OnCanceledListener2<TResult>, OnCanceledListener
{
    /**
     * kind picks the onComplete branch: 0 OnCanceledListener, 1 OnCompleteListener, 2
     * OnCanceledListener2, 3 OnFailureListener, 4 Continuation2 with a result task.
     */
    public final int kind;
    public final Object lock;
    public final Executor executor;
    public final Object listener;

    public TaskListenerWrapper(Executor executor, OnCanceledListener listener)
    {
        kind = 0;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskListenerWrapper(Executor executor, OnCompleteListener listener)
    {
        kind = 1;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskListenerWrapper(Executor executor,
                               OnCanceledListener2<TResult> listener)
    {
        kind = 2;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskListenerWrapper(Executor executor, OnFailureListener listener)
    {
        kind = 3;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskListenerWrapper(Executor executor, Continuation2 continuation,
                               TaskImpl<TResult> resultTask)
    {
        kind = 4;
        this.executor = executor;
        // For kind 4, lock holds the continuation and listener holds the result task. The default
        // branch never synchronizes on lock.
        lock = continuation;
        listener = resultTask;
    }

    @Override
    public final void onComplete(Task<TResult> task)
    {
        switch (kind)
        {
            case 0:
                // Kind 0 posts only when the task was canceled, through a DispatchTask that does
                // not receive the task.
                if (((TaskImpl) task).canceled)
                {
                    // The empty synchronized block only waits for any thread holding lock before
                    // posting; it guards no state itself.
                    synchronized (lock)
                    {
                    }

                    executor.execute(new DispatchTask(this, 21));
                }

                return;
            case 1:
                // Kind 1 posts on every completion, whatever the outcome.
                synchronized (lock)
                {
                }

                executor.execute(new TaskRunner(this, task, 26));
                return;
            case 2:
                // Kind 2 posts when the task is complete but neither successful nor canceled,
                // which by isSuccessful means an exception was set.
                if (!task.isSuccessful() && !((TaskImpl) task).canceled)
                {
                    synchronized (lock)
                    {
                    }

                    executor.execute(new TaskRunner(this, task, 27));
                }

                return;
            case 3:
                // Kind 3 posts only when the task succeeded.
                if (task.isSuccessful())
                {
                    synchronized (lock)
                    {
                    }

                    executor.execute(new TaskRunner(this, task, 28));
                }

                return;
            default:
                // Kind 4, and any other kind value, always posts.
                executor.execute(new TaskRunner(this, task, 29));
                return;
        }
    }

    @Override
    public void onCanceled()
    {
        ((TaskImpl) listener).cancel();
    }

    @Override
    public void onFailure(Exception exception)
    {
        ((TaskImpl) listener).setException(exception);
    }

    @Override
    public void onSuccess(Object result)
    {
        ((TaskImpl) listener).setResult(result);
    }
}
