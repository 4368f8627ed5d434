package app.crash;

/** Told how an upload ended. */
public interface Callback2 {
    void onResult(boolean success, String message);
}
