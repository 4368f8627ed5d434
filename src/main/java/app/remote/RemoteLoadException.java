package app.remote;

/** A creator from another package could not be loaded. */
public final class RemoteLoadException extends Exception {
    public RemoteLoadException(String message) {
        super(message);
    }

    public RemoteLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
