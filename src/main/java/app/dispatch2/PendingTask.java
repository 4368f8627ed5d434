package app.dispatch2;

/** A task handed to a {@link CompleteListener} once it is done. */
public abstract class PendingTask<TResult> extends Task<TResult> {
}
