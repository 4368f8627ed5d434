package app.task2;

/** Told when the app goes to or comes back from the background (true: background). */
public interface Callback2 {
    void onStateChanged(boolean background);
}
