package app.dispatch2;

/** Told when a task completes, whichever way. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
