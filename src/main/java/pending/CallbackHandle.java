package pending;

/** A callback registered with a task host, pending until the host runs it. */
public final class CallbackHandle {
}
