package settings;

/** The state of the app's settings as AppConfig reads it (0 until the settings are loaded). */
public final class AppSettings {
    public static int state;

    private AppSettings() {
    }
}
