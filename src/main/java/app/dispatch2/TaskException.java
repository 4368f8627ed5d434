package app.dispatch2;

/** Carries the exception of a failed task out of {@link Task#getResult()}. */
public final class TaskException extends RuntimeException {
    public TaskException(Throwable cause) {
        super(cause);
    }
}
