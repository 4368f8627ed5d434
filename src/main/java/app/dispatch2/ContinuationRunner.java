package app.dispatch2;

import app.crash.TaskRunner;

import java.util.concurrent.Executor;

/**
 * Runs a {@link Continuation} when its task completes and completes {@link #impl} with what it gives:
 * mode 0 takes the continuation's value as the result, mode 1 waits for the task the continuation returns.
 */
public final class ContinuationRunner<TResult, TContinuationResult> implements CompletionListener<TResult>,
        OnFailureListener, OnCanceledListener2<TContinuationResult>, OnCanceledListener {
    public final Executor executor;
    public final Continuation continuation;
    public final TaskImpl impl;
    public final int mode;

    public ContinuationRunner(Executor executor, Continuation continuation, TaskImpl impl, int mode) {
        this.executor = executor;
        this.continuation = continuation;
        this.impl = impl;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        executor.execute(new TaskRunner(this, task, mode == 0 ? 24 : 25));
    }

    @Override
    public void onSuccess(Object result) {
        impl.setResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        impl.setException(exception);
    }

    @Override
    public void onCanceled() {
        impl.cancel();
    }
}
