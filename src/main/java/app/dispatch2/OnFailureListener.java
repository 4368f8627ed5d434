package app.dispatch2;

/** Told the result of a task that succeeded (the name is shifted; see {@link Task}). */
public interface OnFailureListener {
    void onSuccess(Object result);
}
