package app.dispatch2;

/** Turns the result of a task that succeeded into the next task. */
public interface Continuation2<TResult, TContinuationResult> {
    TaskImpl<TContinuationResult> then(TResult result) throws Exception;
}
