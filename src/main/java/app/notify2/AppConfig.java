package app.notify2;

/** How the main page routes a push intent: mode 0 from the intent itself, otherwise from its stored string. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public int mode;

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
