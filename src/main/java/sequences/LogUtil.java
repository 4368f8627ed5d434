package sequences;

/** Log helpers of the event uploader; the tag rule and levels are those of {@link SecureStorage}. */
public final class LogUtil {

    private LogUtil() {
    }

    public static String tag(String tag) {
        return SecureStorage.logTag(tag);
    }

    public static void logValue(String tag, String format, Object value) {
        SecureStorage.logDebug(tag, format, value);
    }

    public static void logError(String tag, String message, Exception e) {
        SecureStorage.logError(tag, message, e);
    }
}
