package app.binder;

/** The scheduler that takes events to send and stores them for upload. */
public interface ComponentBinder {
}
