package app.dispatch2;

/** Told when a pending task completes, whichever way. */
public interface CompleteListener {
    void onComplete(PendingTask task);
}
