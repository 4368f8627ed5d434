package app.command;

/** Path helpers. */
public final class AppConfig {
    private AppConfig() {
    }

    /** The directory, the separator and the file name as one path. */
    public static String joinPath(String directory, String separator, String name) {
        return directory + separator + name;
    }
}
