package app.config2;

/** The app instance the components belong to; its key names the data it persists. */
public final class AppHandle {
    public final String key;

    public AppHandle(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
