package app.notify2;

import android.util.Log;

import java.math.BigDecimal;

/** The app's log facade over android.util.Log, and the two fee formatters the group pages share. */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Attaches {@code suppressed} to {@code primary} (a close that failed while another error was on its way). */
    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        if (primary != null && primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }

    public static void logSuppressed(Throwable primary, Throwable suppressed) {
        addSuppressed(primary, suppressed);
    }

    /** A fee as shown to the user: a number without trailing zeros, anything else as it is. */
    public static String formatPrice(Object fee) {
        if (fee instanceof Number) {
            return new BigDecimal(fee.toString()).stripTrailingZeros().toPlainString();
        }
        return String.valueOf(fee);
    }

    public static String formatMonthlyFee(Object fee) {
        return formatPrice(fee);
    }
}
