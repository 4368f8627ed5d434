package app.command;

/** Text helpers of the command/label code. */
public final class CommandUtils {
    private CommandUtils() {
    }

    /** The label pattern with its one argument filled in. */
    public static String formatLabel(String format, String arg) {
        return String.format(format, arg);
    }
}
