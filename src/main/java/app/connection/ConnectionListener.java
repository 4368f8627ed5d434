package app.connection;

/** Told when a service connection is suspended, with the cause. */
public interface ConnectionListener {
    void onConnectionSuspended(int cause);
}
