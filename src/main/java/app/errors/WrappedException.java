package app.errors;

/** Thrown when a task is completed a second time; carries the first outcome's exception. */
public final class WrappedException extends IllegalStateException {
    public static int value;

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
