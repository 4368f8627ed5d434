package app.dialog;

// Told when the server URL list or the chosen server changed.
public interface ServerChangeListener {
    void onChange();
}
