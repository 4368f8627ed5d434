package server.select;

// Told when probing the server list is over (whether or not a list was found).
public interface SelectionCallback {
    void onResult();
}
