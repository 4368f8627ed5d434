package app.dispatch2;

/** Told the exception of a task that failed (the name is shifted; see {@link Task}). */
public interface OnCanceledListener2<TResult> {
    void onFailure(Exception exception);
}
