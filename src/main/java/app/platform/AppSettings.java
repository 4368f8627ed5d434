package app.platform;

/** The wake-lock log level (0 = off). */
public final class AppSettings {
    public static int level;

    private AppSettings() {
    }
}
