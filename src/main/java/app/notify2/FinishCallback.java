package app.notify2;

/** Told when a piece of work is over, whatever its outcome. */
public interface FinishCallback {
    void onFinish();
}
