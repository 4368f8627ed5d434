package app.notify2;

/** Finishes the page that holds the callback (the main page on logout or update). */
public interface FinishCallback {
    void onFinish();
}
