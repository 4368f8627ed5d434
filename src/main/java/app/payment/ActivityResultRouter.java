package app.payment;

/** The pay task's listener, told to finish when the pay app takes over. */
public interface ActivityResultRouter {
    void finish();
}
