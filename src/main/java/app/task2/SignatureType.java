package app.task2;

/** Tells the API-client manager when the app goes to or comes back from the background. */
public final class SignatureType {
    public final ApiClientManager manager;

    public SignatureType(ApiClientManager manager) {
        this.manager = manager;
    }

    /** Message 1 of the manager's handler: background state changed. */
    public void onBackgroundStateChanged(boolean background) {
        manager.handler.sendMessage(manager.handler.obtainMessage(1, background));
    }
}
