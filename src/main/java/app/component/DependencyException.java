package app.component;

/** The components' dependencies can't be satisfied (a cycle). */
public final class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
