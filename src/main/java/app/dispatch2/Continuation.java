package app.dispatch2;

/** Turns a completed task into the next result (or the next task). */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult apply(Task<TResult> task) throws Exception;
}
