package app.dispatch2;

/** An element of a task's callback queue, run once the task completes. */
public interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
