package app.crash;

/** Debug switches of the crash reporter's logging and workers. */
public final class DebugConfig {
    public static boolean debug;
    public static boolean enabled;

    private DebugConfig() {
    }
}
