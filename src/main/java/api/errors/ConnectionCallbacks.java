package api.errors;

/** Told when an API client connects or its connection is suspended. */
public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
}
