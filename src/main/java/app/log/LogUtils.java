package app.log;

import android.util.Log;

import java.util.regex.Pattern;

/** Log helpers that keep line breaks out of a log line. */
public final class LogUtils {
    public static final Pattern pattern = Pattern.compile("[\\r\\n]");

    private LogUtils() {
    }

    public static String format(String message) {
        return message == null ? null : pattern.matcher(message).replaceAll(" ");
    }

    public static void warn(String tag, String message) {
        Log.w(tag, format(message));
    }
}
