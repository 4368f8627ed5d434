package listeners;

/** Told when a service connection is up. */
public interface ConnectedListener {
    void onConnected();
}
