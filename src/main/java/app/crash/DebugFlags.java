package app.crash;

import java.util.ArrayList;

/** Process-wide switches of the crash reporter and the strategy listeners. */
public final class DebugFlags {
    public static ArrayList<DbCallback> callbacks = new ArrayList<>();
    public static boolean disabled;
    public static boolean isDebug;

    private DebugFlags() {
    }
}
