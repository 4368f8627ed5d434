package u1;

/** Work run inside the event store's critical section (one database transaction); returns its result. */
public interface ActivityResultRouter {
    Object execute();
}
