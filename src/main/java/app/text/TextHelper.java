package app.text;

/** Text checks of the security SDK's log upload. */
public final class TextHelper {
    private TextHelper() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The text as it is sent (trimmed). */
    public static String prepare(String s) {
        return s == null ? null : s.trim();
    }
}
