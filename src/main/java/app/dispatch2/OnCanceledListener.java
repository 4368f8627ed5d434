package app.dispatch2;

/** Told that a task was canceled. */
public interface OnCanceledListener {
    void onCanceled();
}
